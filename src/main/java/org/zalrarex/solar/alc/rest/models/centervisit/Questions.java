/*
 * Holds one question: its id, text, a set of QuestionType flags, answer, comment, colour code and
 * answered flag, plus three lists of attached ImagesModel, TextOption and MyOption entries. The
 * constructor starts the type set and all three lists empty, so the add, has and lookup methods
 * work at once. Callers then fill them through addQuestionType and the list getters, and use the
 * checkIf methods to see whether an entry with a given id is already attached.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Questions {
    private int id;
    private String name;
    private Set<QuestionType> type;
    private boolean imageRequired;
    private String answer;
    private String comment;
    private boolean optional;
    private int colorCode;
    /**
     * These three lists are package-private, so classes in this package can reach them directly as
     * well as through the getters.
     */
    ArrayList<ImagesModel> imagesModelArrayList;
    ArrayList<TextOption> textOptionArrayList;
    ArrayList<MyOption> optionArrayList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live set, so changes the caller makes to it show up in hasType.
     */
    public Set<QuestionType> getType() {
        return type;
    }

    /**
     * Replaces the whole set; passing null makes addQuestionType and hasType throw
     * NullPointerException.
     */
    public void setType(Set<QuestionType> type) {
        this.type = type;
    }

    public Questions(int id, String name, boolean imageRequired, boolean optional,int colorCode) {
        this.id = id;
        this.name = name;
        this.type = new HashSet<>();
        this.imageRequired = imageRequired;
        this.optional = optional;
        this.colorCode=colorCode;
        this.imagesModelArrayList = new ArrayList<>();
        this.textOptionArrayList = new ArrayList<>();
        this.optionArrayList = new ArrayList<>();
    }

    public boolean isImageRequired() {
        return imageRequired;
    }

    public void setImageRequired(boolean imageRequired) {
        this.imageRequired = imageRequired;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Because the set is a HashSet, adding a type already present, as judged by QuestionType's
     * equals and hashCode, leaves the set unchanged.
     */
    public void addQuestionType(QuestionType type) {
        this.type.add(type);
    }

    public boolean hasType(QuestionType type) {
        return this.type.contains(type);
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public ArrayList<ImagesModel> getImagesModelArrayList() {
        return imagesModelArrayList;
    }

    /**
     * Scans the images in list order and stops at the first matching id; an empty list gives
     * false. With ids 3 and 7 attached, id 7 returns true after two checks and id 5 returns false.
     */
    public boolean checkIfalreadyExit(int id) {
        for (ImagesModel ImagesModelObj : imagesModelArrayList) {
            if (ImagesModelObj.getId() == id) {
                return true;
            }
        }
        return false;
    }

    public void setImagesModelArrayList(ArrayList<ImagesModel> imagesModelArrayList) {
        this.imagesModelArrayList = imagesModelArrayList;
    }

    @Override
    public String toString() {
        return "Questions{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", imageRequired=" + imageRequired +
                ", answer='" + answer + '\'' +
                ", comment='" + comment + '\'' +
                ", optional=" + optional +
                ", colorCode=" + colorCode +
                ", imagesModelArrayList=" + imagesModelArrayList +
                '}';
    }

    public ArrayList<TextOption> getTextOptionArrayList() {
        return textOptionArrayList;
    }

    public void setTextOptionArrayList(ArrayList<TextOption> textOptionArrayList) {
        this.textOptionArrayList = textOptionArrayList;
    }

    public boolean checkIfTextControlalreadyExit(int id) {
        for (TextOption textOption : textOptionArrayList) {
            if (textOption.getId() == id) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<MyOption> getOptionArrayList() {
        return optionArrayList;
    }

    public void setOptionArrayList(ArrayList<MyOption> optionArrayList) {
        this.optionArrayList = optionArrayList;
    }

    public boolean checkIfMyOptionControlalreadyExit(int id) {
        for (MyOption myOption : optionArrayList) {
            if (myOption.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * answered starts false and changes only through setAnswered; nothing here derives it from
     * answer or from the lists.
     */
    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    private boolean answered;

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

}
