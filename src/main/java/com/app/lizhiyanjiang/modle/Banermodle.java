/*
 * Holds the four text values of one banner entry (title, picture, notice and subtitle) as a plain
 * bean with a getter and setter for each; every field is null until set.
 */
package com.app.lizhiyanjiang.modle;

public class Banermodle {
    private String title;
    private String titlepic;
    private String noticegg;
    private String titlesub;

    public String getTitle() {
        return title;
    }

    public String getNoticegg() {
        return noticegg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNoticegg(String noticegg) {
        this.noticegg = noticegg;
    }
    /**
     * The accessor pair for titlesub is spelled TitleSub, unlike the field.
     */
    public String  getTitleSub(){
        return titlesub;
    }
    public void setTitleSub(String titlesub){
        this.titlesub = titlesub;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }
}
