/*
 * Holds an immutable HTTP request (URL, method, headers, optional body and class-keyed tags), with
 * a mutable Builder that gathers these values and snapshots them in build(). The Builder validates
 * method and body pairs, rewrites ws and wss URLs to http and https, and copies tags into an
 * immutable map so later builder changes never reach a built Request. newBuilder() goes the other
 * way, copying headers and tags back into a fresh Builder for edits. cacheControl() parses the
 * headers the first time it is called and stores the result in cachedCacheControl for later calls.
 */
package app.core;

import androidx.annotation.Nullable;
import kotlin.ReplaceWith;
import kotlin.jvm.JvmName;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpMethod;
import org.jetbrains.annotations.NotNull;

import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.DeprecationLevel;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class Request {
  public final @NotNull HttpUrl url;
  public final @NotNull String method;
  public final @NotNull Headers headers;
  public final @Nullable RequestBody body;
  /**
   * Keyed by the class passed to Builder.tag, and filled from the immutable copy that build()
   * makes.
   */
  public final @NotNull Map<Class<?>, Object> tags;
  public CacheControl cachedCacheControl;

  @SuppressWarnings("unchecked")
  public Request(@NotNull HttpUrl url,
      @NotNull String method, @NotNull
      Headers headers, @Nullable
      RequestBody body, @NotNull
      Map<Class<?>, ?> tags) {
    
    super();
    this.url = url;
    this.method = method;
    this.headers = headers;
    this.body = body;
    // The unchecked cast only changes the static type; the map is stored as given, without a copy.
    this.tags = (Map<Class<?>, Object>) tags;
  }
  @JvmName(name = "url")
  public final @NotNull HttpUrl url() {
    return this.url;
  }

  @JvmName(name = "method")
  public final @NotNull String method() {
    return this.method;
  }

  @JvmName(name = "headers")
  public final @NotNull Headers headers() {
    return this.headers;
  }

  @JvmName(name = "body")
  public final @Nullable RequestBody body() {
    return this.body;
  }

  
  /**
   * Returns the stored map itself, not a copy.
   */
  public final @NotNull Map<Class<?>, Object> getTags() {
    return this.tags;
  }

  public final boolean isHttps() {
    return this.url.isHttps();
  }

  public final @Nullable String header(@NotNull
      String name) {
    // Returns null when no header has that name.
    return this.headers.get(name);
  }

  public final @NotNull List<String> headerValues(@NotNull
      String name) {
    return this.headers.values(name);
  }

  public final @Nullable Object tag() {
    // Reads the Object.class key, which is where Builder.tag(Object) stores its value.
    return tag(Object.class);
  }

  @Nullable
  public final <T> T tag(@NotNull
      Class<? extends T> type) {
    // Class.cast passes null through, so a missing tag returns null. A stored value always matches
    // its key because Builder.tag casts it with the same class.
    return type.cast(this.tags.get(type));
  }

  public final @NotNull Builder newBuilder() {
    // The Builder copies the headers and tags, so changes to it leave this request unchanged.
    return new Builder(this);
  }

  @JvmName(name = "cacheControl")
  public final @NotNull CacheControl cacheControl() {
    CacheControl result = this.cachedCacheControl;
    // The first call parses the headers, and later calls return that same object. The headers
    // never change, so the cached value stays valid.
    return result != null?result:(this.cachedCacheControl = CacheControl.Companion.parse(this.headers));
  }

  @Override
  @NotNull
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Request{method=");
    builder.append(this.method);
    builder.append(", url=");
    builder.append(this.url);
    // With no headers, the whole headers section is left out.
    if(this.headers.size() != 0) {
      builder.append(", headers=[");
      int nextIndex = 0;
      Iterator iterator = this.headers.iterator();
      while(iterator.hasNext()) {
        Object item = iterator.next();
        int index = nextIndex++;
        // Once the counter wraps past Integer.MAX_VALUE it becomes negative, and
        // throwIndexOverflow throws instead of producing bad separators.
        if(index < 0) {
          CollectionsKt.throwIndexOverflow();
        }
        // Each element the Headers iterator yields is a name and value Pair.
        Pair pair = (Pair)item;
        String name = (String)pair.component1();
        String value = (String)pair.component2();
        // The separator goes before every entry except the first, giving for example
        // "headers=[Accept:text/html, Host:x]".
        if(index > 0) {
          builder.append(", ");
        }
        builder.append(name);
        builder.append(':');
        builder.append(value);
      }
      builder.append(']');
    }
    if(!this.tags.isEmpty()) {
      builder.append(", tags=");
      builder.append(this.tags);
    }
    builder.append('}');
    String string = builder.toString();
    Intrinsics.checkNotNullExpressionValue(string, "StringBuilder().apply(builderAction).toString()");
    return string;
  }

  @JvmName(name = "-deprecated_url")
  @kotlin.Deprecated(message = "moved to val", replaceWith = @ReplaceWith(expression = "url", imports = {}), level = DeprecationLevel.ERROR)
  public final @NotNull HttpUrl deprecatedUrl() {
    return this.url;
  }

  @JvmName(name = "-deprecated_method")
  @kotlin.Deprecated(message = "moved to val", replaceWith = @ReplaceWith(expression = "method", imports = {}), level = DeprecationLevel.ERROR)
  public final @NotNull String deprecatedMethod() {
    return this.method;
  }

  @JvmName(name = "-deprecated_headers")
  @kotlin.Deprecated(message = "moved to val", replaceWith = @ReplaceWith(expression = "headers", imports = {}), level = DeprecationLevel.ERROR)
  public final @NotNull Headers deprecatedHeaders() {
    return this.headers;
  }

  @JvmName(name = "-deprecated_body")
  @kotlin.Deprecated(message = "moved to val", replaceWith = @ReplaceWith(expression = "body", imports = {}), level = DeprecationLevel.ERROR)
  public final @Nullable RequestBody deprecatedBody() {
    return this.body;
  }

  @JvmName(name = "-deprecated_cacheControl")
  @kotlin.Deprecated(message = "moved to val", replaceWith = @ReplaceWith(expression = "cacheControl", imports = {}), level = DeprecationLevel.ERROR)
  public final @NotNull CacheControl deprecatedCacheControl() {
    return cacheControl();
  }

  public static class Builder {
    public @Nullable HttpUrl url;
    public @NotNull String method;
    public @NotNull Headers.Builder headers;
    public @Nullable RequestBody body;
    public @NotNull Map<Class<?>, Object> tags;
    /**
     * A new Builder starts with GET, empty headers and no URL, so build() fails until a URL is
     * set.
     */
    public Builder() {
      super();
      this.tags = (Map)(new LinkedHashMap());
      this.method = "GET";
      this.headers = new Headers.Builder();
    }

    public Builder(@NotNull Request request) {
      super();
      this.tags = (Map)(new LinkedHashMap());
      Intrinsics.checkNotNullParameter(request, "request");
      this.url = request.url();
      this.method = request.method();
      this.body = request.body();
      // A fresh mutable copy of the tags keeps later tag() calls from touching the source
      // request's map. An empty source gets a new LinkedHashMap.
      this.tags = request.getTags().isEmpty()?(Map)(new LinkedHashMap()):MapsKt.toMutableMap(request.getTags());
      // Copies the headers into a new builder, so adding headers does not touch the source
      // request.
      this.headers = request.headers().newBuilder();
    }
    public final @Nullable HttpUrl getUrl() {
      return this.url;
    }

    public final void setUrl(@Nullable HttpUrl url) {
      this.url = url;
    }

    public final @NotNull String getMethod() {
      return this.method;
    }

    public final void setMethod(@NotNull String method) {
      Intrinsics.checkNotNullParameter(method, "<set-?>");
      this.method = method;
    }

    public final @NotNull Headers.Builder getHeadersBuilder() {
      return this.headers;
    }

    public final void setHeadersBuilder(@NotNull Headers.Builder headers) {
      Intrinsics.checkNotNullParameter(headers, "<set-?>");
      this.headers = headers;
    }

    public final @Nullable RequestBody getBody() {
      return this.body;
    }

    public final void setBody(@Nullable RequestBody body) {
      this.body = body;
    }

    public final @NotNull Map<Class<?>, Object> getTags() {
      return this.tags;
    }

    public final void setTags(@NotNull Map<Class<?>, Object> tags) {
      Intrinsics.checkNotNullParameter(tags, "<set-?>");
      this.tags = tags;
    }

    public @NotNull Builder url(@NotNull
        HttpUrl url) {
      Intrinsics.checkNotNullParameter(url, "url");
      Builder result = this;
      result.url = url;
      return result;
    }

    public @NotNull Builder url(@NotNull
        String url) {
      Intrinsics.checkNotNullParameter(url, "url");
      
      String built;
      if(StringsKt.startsWith(url, "ws:", true)) {
        String rest = url.substring(3);
        Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
        built = "http:".concat(rest);
      } else if(StringsKt.startsWith(url, "wss:", true)) {
        String rest = url.substring(4);
        Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
        built = "https:".concat(rest);
      } else {
        built = url;
      }
      // A string that does not parse yields null, which the null check in url(HttpUrl) rejects.
      return this.url(HttpUrl.Companion.parse(built));
    }

    public @NotNull Builder url(@NotNull
        URL url) {
      Intrinsics.checkNotNullParameter(url, "url");
      HttpUrl.Companion companion = HttpUrl.Companion;
      String text = url.toString();
      Intrinsics.checkNotNullExpressionValue(text, "url.toString()");
      return this.url(companion.parse(text));
    }

    public @NotNull Builder header(@NotNull
        String name, @NotNull
        String value) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(value, "value");
      Builder result = this;
      // set replaces every existing value for the name, while addHeader below appends and so
      // allows repeated names.
      result.headers.set(name, value);
      return result;
    }

    public @NotNull Builder addHeader(@NotNull
        String name, @NotNull
        String value) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(value, "value");
      Builder result = this;
      result.headers.add(name, value);
      return result;
    }

    public @NotNull Builder removeHeader(@NotNull
        String name) {
      Intrinsics.checkNotNullParameter(name, "name");
      Builder result = this;
      result.headers.removeAll(name);
      return result;
    }

    public @NotNull Builder headers(@NotNull
        Headers headers) {
      Intrinsics.checkNotNullParameter(headers, "headers");
      Builder result = this;
      // Replaces the whole header builder with a copy, discarding headers added by earlier calls.
      result.headers = headers.newBuilder();
      return result;
    }

    public @NotNull Builder cacheControl(@NotNull
        CacheControl cacheControl) {
      Intrinsics.checkNotNullParameter(cacheControl, "cacheControl");
      Builder result = this;
      String value = cacheControl.toString();
      // A CacheControl with no directives renders as an empty string, which removes the header
      // instead of sending it empty.
      return !(value.length() == 0)?result.header("Cache-Control", value):result.removeHeader("Cache-Control");
    }

    /**
     * Acts as a default-argument bridge: bit 1 of mask means the body was omitted, so
     * Util.EMPTY_REQUEST is used in its place. Any non-null handler throws.
     */
    public static Builder deleteDefault(
        Builder builder, 
        RequestBody body, int mask, Object handler) {
      if(handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported " + "in this target, function: delete");
      } else {
        RequestBody deleteBody;
        if((mask & 1) != 0) {
          deleteBody = Util.EMPTY_REQUEST;
        } else {
          deleteBody = body;
        }
        return builder.delete(deleteBody);
      }
    }

    @JvmOverloads
    public final @NotNull Builder delete() {
      // Passing mask 1 makes delete() send DELETE with an empty body rather than a null one.
      return deleteDefault(this, null, 1, null);
    }

    @JvmOverloads
    public @NotNull Builder delete(@Nullable
        RequestBody body) {
      // A null body is accepted here because DELETE permits a body but does not require one.
      return this.method("DELETE", body);
    }

    public @NotNull Builder get() {
      // GET and HEAD must pass null, since method() rejects a body for them.
      return this.method("GET", null);
    }

    public @NotNull Builder head() {
      return this.method("HEAD", null);
    }

    public @NotNull Builder post(@NotNull
        RequestBody body) {
      Intrinsics.checkNotNullParameter(body, "body");
      return this.method("POST", body);
    }

    public @NotNull Builder put(@NotNull
        RequestBody body) {
      Intrinsics.checkNotNullParameter(body, "body");
      return this.method("PUT", body);
    }

    public @NotNull Builder patch(@NotNull
        RequestBody body) {
      Intrinsics.checkNotNullParameter(body, "body");
      return this.method("PATCH", body);
    }

    public @NotNull Builder method(@NotNull
        String method, @Nullable
        RequestBody body) {
      Intrinsics.checkNotNullParameter(method, "method");
      Request.Builder builder = this;
      // An empty method name is rejected before any body checks run.
      if(!(method.length() > 0)) {
        String message = "method.isEmpty() == true".toString();
        throw new IllegalArgumentException(message);
      } else {
        String msg;
        if(body == null) {
          // For example, method("POST", null) throws because POST requires a body; the double
          // negation has no effect.
          if(!!HttpMethod.requiresRequestBody(method)) {
            msg = "method " + method + " must have a request body.";
            String message = msg.toString();
            throw new IllegalArgumentException(message);
          }
        } else {
          // For example, method("GET", body) throws because GET does not permit a body.
          if(!HttpMethod.permitsRequestBody(method)) {
            msg = "method " + method + " must not have a request body.";
            String message = msg.toString();
            throw new IllegalArgumentException(message);
          }
        }
        // Both fields are set only after every check passes, so a rejected call leaves the builder
        // unchanged.
        builder.method = method;
        builder.body = body;
        return (Request.Builder)this;
      }
    }

    @NotNull
    public <T> Builder tag(@NotNull
        Class<? super T> type, @Nullable
        T tag) {
      Intrinsics.checkNotNullParameter(type, "type");
      Builder builder = this;
      // A null tag removes any entry stored under that class.
      if(tag == null) {
        builder.tags.remove(type);
      } else {
        // An empty map is swapped for a new LinkedHashMap before the put, so whatever empty map
        // setTags installed is never written to.
        if(builder.tags.isEmpty()) {
          builder.tags = (Map)(new LinkedHashMap());
        }
        Map tagMap = builder.tags;
        Object castTag = type.cast(tag);
        Intrinsics.checkNotNull(castTag);
        // The key is the exact class given, so a later lookup must pass that same class to find
        // the value.
        tagMap.put(type, castTag);
      }
      return builder;
    }

    public @NotNull Builder tag(@Nullable
        Object tag) {
      // Stores the tag under Object.class, where Request.tag() reads it.
      return this.tag(Object.class, tag);
    }

    public @NotNull Request build() {
      HttpUrl currentUrl = this.url;
      if(currentUrl == null) {
        throw new IllegalStateException("url == null".toString());
      } else {
        String currentMethod = this.method;
        Headers builtHeaders = this.headers.build();
        // The body is shared with the Request, while the headers are built and the tags copied
        // into an immutable map.
        return new Request(currentUrl, currentMethod, builtHeaders, this.body, Util.toImmutableMap(this.tags));
      }
    }

  }
}
