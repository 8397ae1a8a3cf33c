// Stand-in for the FilePicker library's settings, which no registry serves.
package com.jaiselrahman.filepicker.config;

import java.io.Serializable;

/**
 * Builder setters fill one held instance that build returns itself, so setter calls after build
 * still change it.
 */
public class Configurations implements Serializable {
    public boolean checkPermission, showImages, imageCapture, skipZeroSizeFiles;
    public int maxSelection;

    public static class Builder {
        private final Configurations configs = new Configurations();

        public Builder setCheckPermission(boolean checkPermission) {
            configs.checkPermission = checkPermission;
            return this;
        }

        public Builder setShowImages(boolean showImages) {
            configs.showImages = showImages;
            return this;
        }

        public Builder enableImageCapture(boolean imageCapture) {
            configs.imageCapture = imageCapture;
            return this;
        }

        public Builder setMaxSelection(int maxSelection) {
            configs.maxSelection = maxSelection;
            return this;
        }

        public Builder setSkipZeroSizeFiles(boolean skipZeroSizeFiles) {
            configs.skipZeroSizeFiles = skipZeroSizeFiles;
            return this;
        }

        public Configurations build() {
            return configs;
        }
    }
}
