package app.core;

import com.bumptech.glide.request.target.Target;
import java.util.concurrent.Future;

/**
 * 异步结果集
 *
 */
public interface AsyncResult<R> extends
        Future<R>,
        Target<R>
{

}
