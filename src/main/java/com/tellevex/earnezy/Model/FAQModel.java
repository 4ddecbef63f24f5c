/*
 * Immutable question and answer pair, both strings set once by the constructor and read through
 * getters.
 */
package com.tellevex.earnezy.Model;

public class FAQModel {
    private String question;
    private String answer;

    public FAQModel(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
