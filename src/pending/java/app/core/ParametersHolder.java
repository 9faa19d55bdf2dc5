package app.core;

/**
 * Implemented by types that expose a DomainParameters2 instance.
 */
public interface ParametersHolder {
    DomainParameters2 getParameters();
}
