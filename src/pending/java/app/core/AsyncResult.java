package app.core;

import java.util.concurrent.Future;

/**
 * 异步结果集
 *
 */
public interface AsyncResult<R> extends
        Future<R>,
        ResultSource<R>
{

}
