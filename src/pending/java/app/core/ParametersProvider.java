package app.core;

/**
 * Basic interface for something that provides parameters.
 */
public interface ParametersProvider {
    /**
     * Implementations return the parameter set they hold or derive.
     */
    public ParameterSet getParams();
}
