package com.melbevia.utils;

/**
 * Configuration constants holder for the classes that implement it. None of them reads a member
 * from it, so it declares none; a field added here must not share a name with an IConst field
 * that an implementer uses unqualified.
 */
public interface IConfig {
}
