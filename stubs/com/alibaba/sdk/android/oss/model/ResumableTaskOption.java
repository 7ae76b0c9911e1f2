/*
 * Stand-in for the Aliyun OSS SDK's ResumableTaskOption, which can't be had here: retries and
 * threads of a resumable transfer. A local copy needs neither, so nothing is kept.
 */
package com.alibaba.sdk.android.oss.model;

public class ResumableTaskOption {

    public void setAutoRetryTime(int times) {
    }

    public void setThreadNum(int threads) {
    }
}
