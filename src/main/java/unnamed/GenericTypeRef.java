package unnamed;

import com.hjq.http.model.ResponseClass;

/**
 * The response type of a synchronous request, given as an anonymous subclass:
 * new GenericTypeRef&lt;HttpData&lt;Foo&gt;&gt;() {}.
 */
public abstract class GenericTypeRef<T> extends ResponseClass<T> {
}
