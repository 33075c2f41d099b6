package org.zalrarex.solar.alc.rest.models

import com.google.gson.annotations.SerializedName

/**
 * <h1>Comprehensive Students Report at Exam Body</h1>
 * <summary>All details related to registration type, Name, ALC id, Contact Details</summary>
 */
data class ComprehensiveReport(

        @SerializedName("ERA_marks_receivedDate")
        val eRAMarksReceivedDate: String? = null,

        @SerializedName("LearningDays")
        val learningDays: String? = null,

        @SerializedName("LoginName")
        val loginName: String? = null,

        @SerializedName("Category")
        val category: String? = null,

        @SerializedName("Suburb")
        val suburb: String? = null,

        @SerializedName("ERA_transferStatus")
        val eRATransferStatus: String? = null,

        @SerializedName("AttemptNo")
        val attemptNo: String? = null,

        @SerializedName("FinalExamDate")
        val finalExamDate: String? = null,

        @SerializedName("Gender")
        val gender: String? = null,

        @SerializedName("FinalExam")
        val finalExam: String? = null,

        @SerializedName("Result")
        val result: String? = null,

        @SerializedName("LearningInERA")
        val learningInERA: String? = null,

        @SerializedName("Batch")
        val batch: String? = null,

        @SerializedName("RegistrationType")
        val registrationType: String? = null,

        @SerializedName("FinalExamEligibility*")
        val finalExamEligibility: String? = null,

        @SerializedName("Course")
        val course: String? = null,

        @SerializedName("Date of birth")
        val dateOfBirth: String? = null,

        @SerializedName("LearnerCode")
        val learnerCode: String? = null,

        @SerializedName("AdmissionType")
        val admissionType: String? = null,

        @SerializedName("LearningNotdone_days")
        val learningNotdoneDays: String? = null,

        @SerializedName("City/Village/Town")
        val cityVillageTown: String? = null,

        @SerializedName("FeeStatus")
        val feeStatus: String? = null,

        @SerializedName("Mobile1")
        val mobile1: String? = null,

        @SerializedName("Mobile2")
        val mobile2: String? = null,

        @SerializedName("EmailId")
        val emailId: String? = null,

        @SerializedName("Validity")
        val validity: String? = null,

        @SerializedName("Qualification")
        val qualification: String? = null,

        @SerializedName("AdmissionStatus")
        val admissionStatus: String? = null,

        @SerializedName("ExamServerTransferdate")
        val examServerTransferdate: String? = null,

        @SerializedName("ALC")
        val aLC: String? = null,

        @SerializedName("LearnerName")
        val learnerName: String? = null,

        @SerializedName("Hallticket")
        val hallticket: String? = null,

        @SerializedName("ExamBodyApprovalStatus")
        val examBodyApprovalStatus: String? = null

)
