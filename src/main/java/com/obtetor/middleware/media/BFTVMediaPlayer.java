/*
 * Declares a media player API for audio track queries, for subtitle loading, selection, display
 * and styling, and for access to an android.media.MediaPlayer; the constructor and every method
 * throw RuntimeException.
 */
package com.obtetor.middleware.media;

import android.media.MediaPlayer;

public class BFTVMediaPlayer {
    public BFTVMediaPlayer() {
        throw new RuntimeException("stub");
    }

    /**
     * Takes a track index and returns an int format code; getAudioFormatString below takes such an
     * int format.
     */
    public int getAudioFormat(int trackIndex) {
        throw new RuntimeException("stub");
    }

    public int getAudioTrackTotal() {
        throw new RuntimeException("stub");
    }

    public int getSubtitleTrackNumber() {
        throw new RuntimeException("stub");
    }

    public void turnOffSubtitle() {
        throw new RuntimeException("stub");
    }

    public void turnOnSubtitle() {
        throw new RuntimeException("stub");
    }

    public void subtitleDisplay() {
        throw new RuntimeException("stub");
    }

    public void subtitleHide() {
        throw new RuntimeException("stub");
    }

    /**
     * subtitleNext and subtitlePre take no arguments; setSubtitleTrack below selects a track by
     * index instead.
     */
    public void subtitleNext() {
        throw new RuntimeException("stub");
    }

    public void subtitlePre() {
        throw new RuntimeException("stub");
    }

    public String subtitleGetCurName() {
        throw new RuntimeException("stub");
    }

    /**
     * Three subtype queries: two return an int, and subtitleGetSubTypeStr returns a String.
     */
    public int subtitleGetSubType() {
        throw new RuntimeException("stub");
    }

    public int subtitleGetSubTypeDetial() {
        throw new RuntimeException("stub");
    }

    public String subtitleGetSubTypeStr() {
        throw new RuntimeException("stub");
    }

    public void subtitleResetForSeek() {
        throw new RuntimeException("stub");
    }

    public void subtitleClear() {
        throw new RuntimeException("stub");
    }

    /**
     * Takes a path String, as does setExternalSubtitleDataSource below, which names its argument
     * fileStr.
     */
    public void subtitleLoad(String path) {
        throw new RuntimeException("stub");
    }

    public void subtitleOpenIdx(int index) {
        throw new RuntimeException("stub");
    }

    /**
     * Three separate int counts are declared: subtitleTotal, subtitleExternalTotal and
     * subtitleInnerTotal.
     */
    public int subtitleTotal() {
        throw new RuntimeException("stub");
    }

    public int subtitleExternalTotal() {
        throw new RuntimeException("stub");
    }

    public int subtitleInnerTotal() {
        throw new RuntimeException("stub");
    }

    public void setSubtitleTrack(int index) {
        throw new RuntimeException("stub");
    }

    public void setAudioTrack(int index) {
        throw new RuntimeException("stub");
    }

    public String getAudioFormatString(int audioFormat) {
        throw new RuntimeException("stub");
    }

    public void setExternalSubtitleDataSource(String fileStr) {
        throw new RuntimeException("stub");
    }

    /**
     * Each of these style setters takes a single int: position height, text size, color, stroke
     * width and style.
     */
    public void subtitleSetPosHeight(int subToptionSetHeight) {
        throw new RuntimeException("stub");
    }

    public void subtitleSetTextSize(int subTextSize) {
        throw new RuntimeException("stub");
    }

    public void subtitleSetTextColor(int alignColor) {
        throw new RuntimeException("stub");
    }

    public void subtitleSetTextStrokeWidth(int outtexttype) {
        throw new RuntimeException("stub");
    }

    public void subtitleSetTextStyle(int textstyle) {
        throw new RuntimeException("stub");
    }

    /**
     * Takes two float ratios, named pre and img, plus the screen x and y as ints.
     */
    public void subtitleSetImgSubRatio(float pre, float img, int m_screen_x,
            int m_screen_y) {
        throw new RuntimeException("stub");
    }

    public void subtitleOption() {
        throw new RuntimeException("stub");
    }

    /**
     * Takes no parameters and returns a String, unlike getAudioFormatString, which maps a given
     * int.
     */
    public String getCurrentAutioFormat() {
        throw new RuntimeException("stub");
    }

    public void subtitleSetGravity(int gravity) {
        throw new RuntimeException("stub");
    }

    /**
     * Returns android.media.MediaPlayer, the only framework type in this class's signatures.
     */
    public MediaPlayer getMediaPlayer() {
        throw new RuntimeException("stub");
    }
}
