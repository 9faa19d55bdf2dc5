/*
 * Holds an ordered list of algorithm names paired index-for-index with optional parameter specs,
 * and can be passed wherever an AlgorithmParameterSpec is expected. The nested Builder collects
 * pairs, and build() hands itself to the constructor. The constructor snapshots both lists, so
 * later builder calls do not change a built spec.
 */
package app.core;

import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlgorithmSuiteSpec implements AlgorithmParameterSpec {

    public final List<String> algorithmNames;
    public final List<AlgorithmParameterSpec> algorithmSpecs;

    public AlgorithmSuiteSpec(Builder builder) {

        // Copying before wrapping makes the spec's lists read-only and detached from the builder's
        // mutable lists.
        this.algorithmNames = Collections.unmodifiableList(new ArrayList<>(builder.algorithmNames));
        this.algorithmSpecs = Collections.unmodifiableList(new ArrayList<>(builder.algorithmSpecs));
    }

    public List<String> getAlgorithmNames() {
        return this.algorithmNames;
    }

    public List<AlgorithmParameterSpec> getAlgorithmSpecs() {
        return this.algorithmSpecs;
    }

    public static class Builder {
        public List<String> algorithmNames = new ArrayList<>();
        public List<AlgorithmParameterSpec> algorithmSpecs = new ArrayList<>();

        public Builder addAlgorithm(String algorithmName) {
            this.algorithmNames.add(algorithmName);
            // A null placeholder keeps the two lists the same length, so name i always lines up
            // with spec i.
            this.algorithmSpecs.add(null);
            return this;
        }

        public Builder addAlgorithmWithSpec(String algorithmName, AlgorithmParameterSpec algorithmParameterSpec) {
            this.algorithmNames.add(algorithmName);
            this.algorithmSpecs.add(algorithmParameterSpec);
            return this;
        }

        public AlgorithmSuiteSpec build() {
            // An empty suite is rejected with IllegalStateException; one addAlgorithm call is
            // enough to pass.
            if (this.algorithmNames.isEmpty()) {
                throw new IllegalStateException("cannot call build with no algorithm names added");
            }
            return new AlgorithmSuiteSpec(this);
        }
    }
}
