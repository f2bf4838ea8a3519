package com.fenvenex.shadow.mediation.api;

public class DownloadStatus {

    public final int state;
    public final int progress;

    public DownloadStatus(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }
}
