/*
 * Single-method callback interface; implementers act when release is called.
 */
package unnamed;

public interface ReleaseListener{
    void  release();
}
