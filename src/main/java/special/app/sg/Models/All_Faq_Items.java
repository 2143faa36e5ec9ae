/*
 * Holds one question-and-answer pair read from the FAQ response; both values are fixed at
 * construction and only read afterwards.
 */
package special.app.sg.Models;

/**
 * One FAQ entry: a question and its answer.
 */
public class All_Faq_Items {

    private String faq_Question;
    private String faq_Answer;

    public All_Faq_Items(String faq_Question, String faq_Answer) {
        this.faq_Question = faq_Question;
        this.faq_Answer = faq_Answer;
    }

    public String getFaq_Question() {
        return faq_Question;
    }

    public String getFaq_Answer() {
        return faq_Answer;
    }
}
