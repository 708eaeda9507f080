package com.mitavo.findpeople.app;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric picks this class as the application under test: SoLoader has no native library dir here, so its test
 * mode is set before ODApplication initialises Fresco; then Fresco is initialised again to keep fetched pictures in
 * Java buffers, as its native memory chunks have no native code here.
 */
public class TestODApplication extends ODApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
