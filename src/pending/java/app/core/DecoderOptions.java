package app.core;

/**
 * Base options plus an ExtraOptions value; the test flag is passed to BaseOptions.
 */
public class DecoderOptions extends BaseOptions{
    public ExtraOptions options;

    public DecoderOptions(boolean test, ExtraOptions options) {
        super(test);
        this.options = options;
    }

    public ExtraOptions getOptions() {
        return options;
    }
}
