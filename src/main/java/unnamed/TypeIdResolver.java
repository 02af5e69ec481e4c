/*
 * Declares a two-way mapping between values or types and type id strings, built on Jackson's
 * JavaType and DatabindContext; typeFromId may throw JsonMappingException.
 */
package unnamed;

import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

public interface TypeIdResolver
{
	public String idFromValue(Object value);

	public String idFromValueAndType(Object value, Class<?> suggestedType);

	public void init(JavaType type);

	public JavaType typeFromId(DatabindContext context, String id) throws JsonMappingException;

	public String getDescForKnownTypeIds();

	public String idFromBaseType();
}
