/*
 * Optional hooks a channel can add for create, resume and pause.
 */
package com.renlara.plugin.analysis.chanel.impl;

public interface ILifeCycleImpl {
    void onAnalysisCreate();

    void onAnalysisResume();

    void onAnalysisPause();
}
