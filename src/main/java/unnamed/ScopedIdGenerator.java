/*
 * Base for Jackson object-id generators bound to a scope class. Another generator can be reused
 * only if it has the same concrete class and the identical scope reference.
 */
package unnamed;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;

public abstract class ScopedIdGenerator<T> extends ObjectIdGenerator<T> {
    protected final Class<?> _scope;

    public ScopedIdGenerator(Class<?> scope) {
        this._scope = scope;
    }

    @Override
    public boolean canUseFor(ObjectIdGenerator<?> gen) {
        return (gen.getClass() == getClass() && gen.getScope() == this._scope);
    }

    @Override
    public final Class<?> getScope() {
        return this._scope;
    }

    @Override
    public abstract T generateId(Object paramObject);
}
