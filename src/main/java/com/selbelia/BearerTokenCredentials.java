/*
 * Supplies gRPC call credentials that add an Authorization header of "bearer " plus the stored
 * token. When ExperimentConfig holds a non-null experiment header, it is added as X-AF-Experiment.
 * Headers are built on the executor gRPC passes in. Any throwable fails the call as
 * UNAUTHENTICATED instead of escaping.
 */
package com.selbelia;

import java.util.concurrent.Executor;

import io.grpc.CallCredentials;
import io.grpc.Metadata;
import io.grpc.Status;

public class BearerTokenCredentials extends CallCredentials {
    public final String token;

    public BearerTokenCredentials(String token) {
        this.token = token;
    }

    /**
     * An empty override of the marker method CallCredentials requires; it adds no behavior.
     */
    @Override
    public void thisUsesUnstableApi() {

    }

    @Override
    public void applyRequestMetadata(RequestInfo requestInfo, Executor executor, MetadataApplier metadataApplier) {
        // Runs off the caller's thread; the call proceeds only after apply or fail is invoked
        // below.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Metadata headers = new Metadata();
                    headers.put(
                            Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER),
                            "bearer " + token);

                    // experiment config
                    String experimentHeader = ExperimentConfig.experimentHeader;
                    // The experiment header is sent only when it is non-null.
                    if (experimentHeader != null) {
                        headers.put(Metadata.Key.of("X-AF-Experiment", Metadata.ASCII_STRING_MARSHALLER), experimentHeader);
                    }
                    metadataApplier.apply(headers);
                } catch (Throwable e) {
                    // Reporting failure through the applier ends the RPC with this status instead
                    // of leaving it waiting for headers.
                    metadataApplier.fail(Status.UNAUTHENTICATED.withCause(e));
                }
            }
        });
    }
}
