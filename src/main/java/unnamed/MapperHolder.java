package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * B is the subclass's own type. The mapper is fixed at construction.
 */
public abstract class MapperHolder<M extends ObjectMapper, B extends MapperHolder<M, B>>
{
    /**
     * The mapper instance held by this object.
     */
    public final M mapper;

    public MapperHolder(M mapper) {
        this.mapper = mapper;
    }
}
