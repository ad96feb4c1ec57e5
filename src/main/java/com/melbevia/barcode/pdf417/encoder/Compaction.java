/*
 * Names the PDF417 compaction choices an encoder can take: text, byte, numeric, or AUTO.
 */
package com.melbevia.barcode.pdf417.encoder;

public enum Compaction {AUTO, TEXT, BYTE, NUMERIC}
