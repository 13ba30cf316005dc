/*
 * Immutable value for one question. The text, four options, answer, explanation, image file name,
 * bookmark flag and level come from question table columns, while position and givenAnswer have no
 * column and are supplied by whoever builds the object. Every field is final, so recording a given
 * answer or a new position means constructing another Question.
 */
package com.briveno.pstofc.models;

/**
 * A question of a category. position is its place in a list, -1 when read alone; givenAnswer is
 * null as the mappers build it.
 */
public class Question {

    /**
     * The tests show that list positions start at 0 and follow cursor order, so the third row read
     * gets 2.
     */
    private final int position;
    private final long id;
    private final long categoryId;
    private final String question;
    private final String optionA;
    private final String optionB;
    private final String optionC;
    /**
     * May be null; the tests store NULL for this option and expect null back.
     */
    private final String optionD;
    private final String answer;
    private final String explanation;
    private final String imageFile;
    private final boolean bookmarked;
    private final int level;
    /**
     * Unlike most of the other fields, this one is filled by the caller, not by the database, and
     * only through the constructor.
     */
    private final String givenAnswer;

    public Question(int position, long id, long categoryId, String question, String optionA,
            String optionB, String optionC, String optionD, String answer, String explanation,
            String imageFile, boolean bookmarked, int level, String givenAnswer) {
        this.position = position;
        this.id = id;
        this.categoryId = categoryId;
        this.question = question;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.answer = answer;
        this.explanation = explanation;
        this.imageFile = imageFile;
        this.bookmarked = bookmarked;
        this.level = level;
        this.givenAnswer = givenAnswer;
    }

    public int getPosition() {
        return position;
    }

    public long getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getImageFile() {
        return imageFile;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public int getLevel() {
        return level;
    }

    public String getGivenAnswer() {
        return givenAnswer;
    }
}
