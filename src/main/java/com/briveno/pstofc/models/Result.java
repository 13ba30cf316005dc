/*
 * Immutable value for one saved exam attempt, scored as score out of maxScore; every field is set
 * once by the constructor.
 */
package com.briveno.pstofc.models;

/**
 * A saved exam result.
 */
public class Result {

    private final long id;
    private final String examName;
    /**
     * Stored in an INTEGER column; the tests sort on it in descending order to put the latest
     * result first.
     */
    private final long dateTime;
    private final int score;
    private final int maxScore;

    public Result(long id, String examName, long dateTime, int score, int maxScore) {
        this.id = id;
        this.examName = examName;
        this.dateTime = dateTime;
        this.score = score;
        this.maxScore = maxScore;
    }

    public long getId() {
        return id;
    }

    public String getExamName() {
        return examName;
    }

    public long getDateTime() {
        return dateTime;
    }

    public int getScore() {
        return score;
    }

    public int getMaxScore() {
        return maxScore;
    }
}
