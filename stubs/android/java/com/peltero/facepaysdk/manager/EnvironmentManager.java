// Stand-in for the pay SDK's EnvironmentManager: holds the settings WalletManager's setters write.
package com.peltero.facepaysdk.manager;

public class EnvironmentManager {

    private static final EnvironmentManager instance = new EnvironmentManager();
    private int currentEnvironment;
    private int style;
    private int faceClarity;
    private String wxAppid;
    private String wxOriginalId;
    private boolean miniProgramTypeTest;
    private boolean backDim;

    public static EnvironmentManager getInstance() {
        return instance;
    }

    public void setCurrentEnvironment(int currentEnvironment) {
        this.currentEnvironment = currentEnvironment;
    }

    public void setCurrentStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public void setFaceClarity(int faceClarity) {
        this.faceClarity = faceClarity;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public void setWxOriginalId(String wxOriginalId) {
        this.wxOriginalId = wxOriginalId;
    }

    public void setMiniProgramTypeTest(boolean miniProgramTypeTest) {
        this.miniProgramTypeTest = miniProgramTypeTest;
    }

    public void setBackDim(boolean backDim) {
        this.backDim = backDim;
    }
}
