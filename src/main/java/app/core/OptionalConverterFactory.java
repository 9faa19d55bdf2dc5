/*
 * Lets Retrofit return Optional<T> from response bodies. For an Optional type it takes the
 * converter Retrofit has for T and wraps that converter's result, while any other type gets null
 * so Retrofit tries its next factory.
 */
package app.core;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class OptionalConverterFactory extends Converter.Factory {
    public static final Converter.Factory INSTANCE = new OptionalConverterFactory();

    @Override
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (Converter.Factory.getRawType(type) != Optional.class) {
            return null;
        }
        // Looks up the converter for the type argument, for example User for Optional<User>.
        final Converter<ResponseBody, Object> delegateConverter = retrofit.responseBodyConverter(Converter.Factory.getParameterUpperBound(0, (ParameterizedType) type), annotations);
        return new OptionalBodyConverter<>(delegateConverter);
    }

    @IgnoreJRERequirement
    public static final class OptionalBodyConverter<T> implements Converter<ResponseBody, Optional<T>> {
        public final Converter<ResponseBody, T> delegate;

        public OptionalBodyConverter(Converter<ResponseBody, T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Optional<T> convert(ResponseBody body) throws IOException {
            // A null from the delegate becomes Optional.empty().
            return Optional.ofNullable(delegate.convert(body));
        }
    }
}
