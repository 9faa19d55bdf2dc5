package app.core;

/**
 * 类型标签接口
 * @param <R>   被标记的类型
 */
public interface TypedMarker<R> {
}
