/*
 * Holds seven strings describing a user from an external login platform. The no-argument
 * constructor sets every field to "". The other constructor stores its arguments unchanged, so a
 * null passed in stays null until check() turns it into "".
 */
package com.solnenix.selectionstation.Data;

// 第三方的用户信息
public class DThirdUserInfo extends DataBase {
    public String nickName;
    //昵称
    public String openId;
    //用户id 每个应用id唯一
    public String headPath;
    //头像路径（连接）

    public String platPormName;
    //平台名称

    public String platPormType;
    //sdk类型

    public String token;
    // token
    public String unionid; // unionid

    public DThirdUserInfo() {
        nickName = "";
        openId = "";
        headPath = "";
        platPormName = "";
        token = "";
        platPormType = "";
        unionid = "";
    }

    /**
     * Arguments map in order: nick to nickName, oid to openId, hPath to headPath, pName to
     * platPormName and t to token, followed by platPormType and unionid.
     */
    public DThirdUserInfo(String nick, String oid, String hPath, String pName, String t,String platPormType,String unionid) {
        nickName = nick;
        openId = oid;
        headPath = hPath;
        platPormName = pName;
        token = t;
        this.platPormType = platPormType;
        this.unionid = unionid;
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }

    /**
     * Prints all seven fields under their Java names.
     */
    @Override
    public String toString() {
        return "DThirdUserInfo{" +
                "nickName='" + nickName + '\'' +
                ", openId='" + openId + '\'' +
                ", headPath='" + headPath + '\'' +
                ", platPormName='" + platPormName + '\'' +
                ", platPormType='" + platPormType + '\'' +
                ", token='" + token + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
