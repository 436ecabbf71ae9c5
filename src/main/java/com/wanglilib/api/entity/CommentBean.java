/*
 * One comment on a service: its numeric id, the author's nick, the text and the time, with plain
 * getters and setters. The time stays a string as received, so any formatting is left to whoever
 * shows it.
 */
package com.wanglilib.api.entity;

/**
 * A user's comment on a service.
 */
public class CommentBean {

    private int evaluate_id;
    private String nick;
    private String evaluate_content;
    private String evaluate_time;

    public int getEvaluate_id() {
        return evaluate_id;
    }

    public void setEvaluate_id(int evaluate_id) {
        this.evaluate_id = evaluate_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getEvaluate_content() {
        return evaluate_content;
    }

    public void setEvaluate_content(String evaluate_content) {
        this.evaluate_content = evaluate_content;
    }

    public String getEvaluate_time() {
        return evaluate_time;
    }

    public void setEvaluate_time(String evaluate_time) {
        this.evaluate_time = evaluate_time;
    }
}
