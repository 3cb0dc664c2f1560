package com.peltedex.clean.update;

import android.support.v4.content.FileProvider;

/**
 * Content Provider for share update file to another application
 */
public class UpdateFileProvider extends FileProvider {
}
