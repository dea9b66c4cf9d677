// Stand-in for the Matisse image picker (not served by any registry): the thumbnail loader of
// Matisse's own grid. Android's picker, which this stand-in opens, draws its own thumbnails, so
// nothing is asked of an engine.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
