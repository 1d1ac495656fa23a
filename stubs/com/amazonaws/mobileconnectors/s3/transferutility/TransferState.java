// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferState (AWS Android SDK S3,
// not served).
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
