// Stand-in for AndEngine GLES2 (stubs/): the type that modifiers and listeners name.
package org.andengine.entity;

/**
 * Declares no methods, unlike AndEngine's IEntity.
 */
public interface IEntity {
}
