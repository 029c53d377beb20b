/*
 * Groups the assessment items attached to a course: exam, evaluation, in-class exercise and
 * survey, under a nullable Long id. It is reached through CourseInfo.getExam and serialized with
 * it. Each part stays null when the JSON omits it, so callers must check before use.
 */
package com.jalvavik.app.fm.bean;

import java.io.Serializable;

public class ExamPackInfo implements Serializable {
    private Long id;
    private ExamBean exam;//期考
    private EvaluateBean evaluate;//听课反馈
    private ExerciseBean exercise;//随堂小测
    private PreSchoolQuesBean survey;//课后调查

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ExamBean getExam() {
        return exam;
    }

    public void setExam(ExamBean exam) {
        this.exam = exam;
    }

    public EvaluateBean getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(EvaluateBean evaluate) {
        this.evaluate = evaluate;
    }

    public ExerciseBean getExercise() {
        return exercise;
    }

    public void setExercise(ExerciseBean exercise) {
        this.exercise = exercise;
    }

    public PreSchoolQuesBean getSurvey() {
        return survey;
    }

    public void setSurvey(PreSchoolQuesBean survey) {
        this.survey = survey;
    }
}
