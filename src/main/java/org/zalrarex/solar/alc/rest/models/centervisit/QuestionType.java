package org.zalrarex.solar.alc.rest.models.centervisit;

/**
 * The kinds of answer a question takes; a question may combine several.
 */
public enum QuestionType {
	TEXT, OPTION, IMAGE
}
