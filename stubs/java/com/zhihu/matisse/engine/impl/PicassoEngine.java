// Stand-in for the Matisse image picker (not served by any registry): the Picasso thumbnail
// engine, chosen by the callers; Android's picker draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class PicassoEngine implements ImageEngine {
}
