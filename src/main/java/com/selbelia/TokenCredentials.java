package com.selbelia;

import java.util.concurrent.Executor;

import py.t1_2;
import py.w2_2;

public class TokenCredentials extends py.d_2 {
    public final String token;

    public TokenCredentials(String token) {
        this.token = token;
    }

    @Override
    public void thisUsesUnstableApi() {

    }
    @Override
    public void applyRequestMetadata(py.d_2.b_2 requestInfo, Executor executor, py.d_2.a_2 metadataApplier) {
        executor.execute(()->{
            try {
                t1_2 headers = new t1_2();
                headers.w(
                        t1_2.i_2.e("Authorization", t1_2.f),
                        "bearer " + token);
                // experiment config
                String experimentHeader = ExperimentConfig.experimentHeader;
                if (experimentHeader != null) {
                    headers.w(t1_2.i_2.e("X-AF-Experiment", t1_2.f), experimentHeader);
                }
                metadataApplier.a(headers);
            } catch (Throwable e) {
                metadataApplier.b(w2_2.o.t(e));
            }
        });
    }
}
