/*
 * Submits one ACFeedback asynchronously and reports only success or failure.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.VoidCallback;

/**
 * 用户反馈。
 */
public interface ACFeedbackMgr {

    void submitFeedback(ACFeedback feedback, VoidCallback callback);
}
