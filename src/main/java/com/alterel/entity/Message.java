/*
 * Chat message holder with id, uid, type, text, timestamp, audio fields and receive status. The
 * nested QaQuestion and QaAnswer types model a question with selectable answers. Every value is a
 * string except the long timestamp, and nothing in this class checks that the filled fields match
 * the message type.
 */
package com.alterel.entity;

import java.util.List;

/**
 * Chat message.
 */
public class Message {

    private String id;
    private String uid;
    private String msgType;
    private String content;
    /**
     * The only numeric field; it defaults to 0 when the reply omits it.
     */
    private long createDate;
    private String audioUrl;
    /**
     * Audio length is kept as text, so any numeric use needs parsing first.
     */
    private String audioTime;
    /**
     * A status string with no fixed set of values in this class.
     */
    private String recevStatus;
    /**
     * Null unless set; nothing here ties its presence to msgType, so readers null-check it.
     */
    private QaQuestion qaQuestion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    public String getRecevStatus() {
        return recevStatus;
    }

    public void setRecevStatus(String recevStatus) {
        this.recevStatus = recevStatus;
    }

    public QaQuestion getQaQuestion() {
        return qaQuestion;
    }

    public void setQaQuestion(QaQuestion qaQuestion) {
        this.qaQuestion = qaQuestion;
    }

    /**
     * Q&A question carried by a msgType "8" message.
     */
    public static class QaQuestion {

        /**
         * Answers in the order they were set; null until set.
         */
        private List<QaAnswer> listQaAnswer;

        public List<QaAnswer> getListQaAnswer() {
            return listQaAnswer;
        }

        public void setListQaAnswer(List<QaAnswer> listQaAnswer) {
            this.listQaAnswer = listQaAnswer;
        }
    }

    /**
     * One selectable answer of a Q&A question.
     */
    public static class QaAnswer {

        /**
         * Answer id, kept apart from the displayed content so the two can be used separately.
         */
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
