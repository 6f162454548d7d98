/*
 * Empty FileProvider subclass, so the module can declare its own provider.
 */
package com.ralsato.cutout

import androidx.core.content.FileProvider

class CutoutFileProvider : FileProvider()
