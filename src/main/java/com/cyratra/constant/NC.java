/*
 * Constants for a device network protocol: UDP discovery ports and strings, the TCP port, frame
 * markers, one-byte command codes grouped by sending direction, heartbeat intervals, and NetData,
 * which holds one unpacked packet. A packet is built from PackBegin, a Cmd code, an Idx value,
 * optional Data and PackEnd. A receiver reads the parts back into a NetData. Every code here must
 * stay the same on all peers, because the two sides compare raw byte values. Any new code must
 * differ from every existing byte across all groups.
 */
package com.cyratra.constant;

/**
 * @Description 网络常量类
 */
public class  NC {

    //组地址/节点地址
    public static final String MY_NAME_IS="MY_ADDRES_IS";
    /**
     * The discovery strings are compared by their text, not by field name; MY_NAME_IS holds the
     * text MY_ADDRES_IS, so code matching replies must use that value.
     */
    public static final String TELL_ME_MATHINE_NAME="TELL_ME_MATHINE_NAME";

    /**
     * Questions and answers use separate UDP ports, 8980 and 8981, and the TCP port below is 8982,
     * so any new port must avoid all three.
     */
    public static final int UDP_PORT_ASK=8980;
    public static final int UDP_PORT_ANSWER=8981;
    //广播IP
    public static final String UDP_IP_ASK="255.255.255.255";
    /**
     * The ask address above is the limited broadcast address, which reaches every host on the
     * local segment but is not forwarded by routers.
     */
    public static final String IP="ip";

    //TCP传输端口
    public static final int TCP_TRANSMISSIONPORT=8982;

    /**
     * 客户端应用 PackBegin
     */
    public final static byte[] PackBegin = new byte[]{-30, -30, 0};

    /**
     * Both frame markers are three bytes ending in 0, and a receiver finds packet boundaries by
     * them, so changing either one requires the same change on every peer.
     */
    public final static byte[] PackEnd = new byte[]{0x0d, 0x0a, 0};

    // 数据解包方式：指令(Cmd)、分包序号/0x00（Idx）、数据内容/无（Data）
    // 数据打包方式：包头、Cmd、Idx、Data（无则不发）、包尾

    public static final byte Cmd_GET_PLAY_STATE = -11;//获取设备播放状态
    /**
     * Command codes are Java signed bytes, so wire values from 0x80 to 0xFF are written as
     * negatives; for example -0x30 is the byte 0xD0 on the wire.
     */
    public static final byte Cmd_Heartbeat = -0x30;

    // -------------------服务器 -> 对方设备---------------------
    public static final byte Cmd_QUERY_VBRSION = -89; // 服务器查询音乐盒版本
    /**
     * The codes -89 and -88 here are decimal: -89 equals -0x59, right next to -0x5A
     * Cmd_DOWNLOAD_MUSIC, so convert to one base before choosing a free code.
     */
    public static final byte Cmd_UPDATE = -88; // 服务器向音乐盒发起软件更新命令
    public static final byte Cmd_SELECT_DUBUG_NET = -86; // 查询调试状态(调试开/关)
    public static final byte Cmd_SELECT_DUBUG_USB = -87;

    // --------------------对方设备 -> 手机---------------------
    public static final byte Cmd_GET_INFO = 0x71; // 广播查询在线对方设备信息
    /**
     * Codes 0x70 to 0x74 form one consecutive block, and 0x75 onward is taken by the list codes
     * further down.
     */
    public static final byte Cmd_GET_NORMAL_STATE = 0x70;
    public static final byte Cmd_SEND_SCENE = 0x72;  //发送场景
    public static final byte Cmd_SEND_SEARCH_MUSIC = 0x73;//发送搜索的歌曲
    public static final byte Cmd_SEND_REQUEST_DATA = 0x74; //获取请求数据
    //--单独区域部分
    public static final byte Cmd_DeviceMusicList = -0x29;
    /**
     * Requests and their returns differ by one here: -0x29 asks and -0x28 answers, -0x27 pairs
     * with -0x26, and -0x23 pairs with -0x22.
     */
    public static final byte Cmd_DeviceMusicListRet = -0x28; // 获取设备音乐文件列表请求返回
    public static final byte Cmd_DeviceMusicItemCover = -0x27;
    public static final byte Cmd_DeviceMusicItemCoverRet = -0x26; // 设备音乐信息返回
    public static final byte Cmd_DeviceTingItemCover = -0x23;
    public static final byte Cmd_DeviceTingItemCoverRet = -0x22;

    public static final byte Cmd_DeviceNameModify = -0x2C; // 修改设备名称

    public static final byte Cmd_DevicePlayControl = -0x1F; // 播放/暂停/上一首/下一首
    public static final byte Cmd_DevicePlayStateRet = -0x1C; // 播放状态返回
    public static final byte CMD_CREATE_SCENE = 0x54;//创建场景
    public static final byte Cmd_REMOTE_Music_Download = -0xA;//格式"{\"state\":2}\rn\r\n";state取值1--下载命令标识,2--取消下载命令标识
    public static final byte Cmd_Remote_Music_Download_Result = -0x9;// {\"state\":1}\n\r;或 {\"state\":2}\n\r;（取消下载命令就不返回）;state取值1--下载命令标识,2--取消下载命令标识,-1－下载失败标识
    public static final byte Cmd_Reset_Factory = -0x2;
    public static final byte Cmd_Delete_Scene = 0x55;//删除一个场景
    public static final byte Cmd_GET_PLAY_MUSIC_FOLDER_NAME=-0x69;//获取播放音乐的文件夹名字

    public static final byte Cmd_COPY_TFFILE_TO_LOCAL = -0x18; //将TF卡的音乐复制到本地
    public static final byte Cmd_CHANGE_BT_PIN = -0x19;//更改蓝牙配对密码
    public static final byte Cmd_CHANGE_BT_NAME = -0x1A;//更改蓝牙名字
    public static final byte Cmd_Play_Net_Music = -0x1B;//网络服务器某首歌曲的url
    public static final byte Cmd_Play_Migu_Music = -0x4F;//播放咪咕音乐
    public static final byte Cmd_Refresh_Lock = -0x4E;//刷新锁
    public static final byte Cmd_Double_Area_Switch = 0x65;//双区切换
    public static final byte Cmd_Get_Ethernet_Info_Result = 0x7D;//获取以太网信息返回
    public static final byte Cmd_Get_Lock_Status = 0x69;//获取系统锁的状态
    public static final byte Cmd_SEND_MODEL_GET_SERVER_FAILURE = 0x01;//获取服务器文件失败
    public static final byte Cmd_SEND_MODEL_GET_MUSIC_INFO_FAILURE = 0x06;//歌曲更新失败，请联系管理员
    public static final byte Cmd_SEND_MODEL_GET_MUSIC_INFO_FINISH=0x07;//获取歌曲信息完毕，准备下载站内信息；
    public static final byte Cmd_SEND_MODEL_WELCOME_DOWNLOAD_FINISH=0x08;//下载欢迎视频完成；
    public static final byte Cmd_SEND_MODEL_READ_CONFIG_FILE_IS_NULL = 0x02;//读到本地配置文件为null
    public static final byte Cmd_SEND_MODEL_READ_CONFIG_NOT_COVER=0x03;
    public static final byte Cmd_SEND_MODEL_MUSIC_DOWNLOAD_FAILURE = 0x04;//云端下载歌曲失败
    public static final byte Cmd_SEND_MODEL_DOWNLOAD_MUSIC_FINISH = 0x05;//下载/拷贝完成
    public static final byte Cmd_SEND_START_COPY_MUSIC_LIST=-0x6D;
    public static final byte Cmd_PULL_NET_MUSIC_LIST=-0x77;//拉取配置地址云端歌曲列表并下载歌曲
    public static final byte Cmd_SEND_MODEL_COPY_MUSIC_FAILURE = -0x6A;// 模板配置内歌曲拷贝失败
    public static final byte Cmd_SEND_MODEL_FOLDER_NAME = -0x6B; // 模板配置内获取模板文件夹名字
    public static final byte Cmd_SEND_MODEL_MUSIC_COVER = -0x6E;// 模板配置内下载和拷贝完成之后将默认模板文件夹和对应的播放index返回
    /**
     * This code is written in decimal; 9 continues the 0x01 to 0x08 run of model status codes
     * above, and 0x10 is also taken by Cmd_SEND_COPY_TF_CARD_MUSIC_FAILURE.
     */
    public static final byte Cmd_SEND_START_DOWNLOAD_MUSIC_LIST = 9;//开始下载除欢迎视频以外的所有下载
    public static final byte Cmd_SEND_MODEL_CONFIG_NOT_EXIST = -0x6C;//模板配置文件不存在
    public static final byte Cmd_SEND_MODEL_MUSIC_LIST= -0x6F;
    //主界面播放控制器错误回调
    public static final byte Cmd_DeviceXMLBack = -0x39;
    /**
     * The codes from -0x31 down to -0x40 are all taken by this block, so none of them is free for
     * a new command.
     */
    public static final byte Cmd_DeviceXMLSchedule = -0x3A;
    public static final byte Cmd_DeviceXMLTrack = -0x3B;
    public static final byte Cmd_DeviceXMLProvinces = -0x3C;
    public static final byte Cmd_DeviceXMLCouNetRadio = -0x3D;//全国网络电台

    public static final byte Cmd_DeviceXMLYAlbum = -0x3E;
    public static final byte Cmd_DeviceXMLYTag = -0x3F;
    public static final byte Cmd_DeviceXMLYCate = -0x40;

    public static final byte Cmd_DeviceXMLQUERYERROR = -0x31;
    public static final byte Cmd_DeviceXMLUPDATEUI = -0x32;
    public static final byte Cmd_DeviceXMLLMode = -0x33;
    public static final byte Cmd_DeviceXMLPlayPRrogress = -0x34;
    public static final byte Cmd_DeviceXMLPlayOrPause = -0x35;
    public static final byte Cmd_DeviceXMLPlayState = -0x36;
    public static final byte Cmd_DeviceXMLListActivity=-0x37;
    public static final byte Cmd_DeviceXMLPlayActivity=-0x38;

    // --------------------手机 -> 对方设备---------------------
    public static final byte Cmd_Get_Device_SN = 0x60;//获取设备的sn
    /**
     * The codes from 0x60 to 0x69 are all used, spread between this group and those above (0x65,
     * 0x69) and below (0x66 to 0x68).
     */
    public static final byte Cmd_Get_NetWork_Connect_Status=0x61;//获取网络的连接状态
    public static final byte Cmd_Set_Ethernet_Status=-0x03;//已太网设置
    public static final byte Cmd_Get_Ethernet_Info=-0x07;//获取以太网的信息
    public static final byte Cmd_Set_Static_Ethernet_Info=-0x05;//网路之态设置
    public static final byte Cmd_SET_BOOT_PLAY = -0x13; // 设置开机自动播放标志
    public static final byte Cmd_STOP_CLIENT_SHARED = -0x14; // 停止客户端分享
    public static final byte Cmd_STOP_ANDROID_SHARED = -0x15; // 停止android分享
    public static final byte Cmd_Play_ANDROID_SHARED = -0x16; // Android分享播放
    /**
     * Zero is also the Idx value for an unsplit packet, according to the unpacking note above, so
     * a parser must tell Cmd from Idx by position, never by value.
     */
    public static final byte Cmd_Get_RemoteDevice_Music_List = 0x0;

    public static final byte Cmd_Set_Device_485_GroupId_And_DeviceId = 0x62;//设置设备485的gropId和设备Id
    public static final byte Cmd_Get_Device_485_GroupId_And_DeviceId = 0x63;//获取设备的485的组ID和设备ID
    public static final byte Cmd_Get_OnLineMusic_Status = 0x64;//获取在线服务器状态

    public static final byte Cmd_UPDATE_CONNECT_WIFI_INFO = 0x66;//更新wifi设备
    public static final byte Cmd_Get_WIFI_CONNECT_INFO = 0x67; // 获取当前wifi连接信息
    public static final byte Cmd_Activation_OnLine_Music=0x68;
    public static final byte Cmd_CONNECT_WIFI = -0x11; // 连接WIFI
    public static final byte Cmd_GET_WIFI_INFO = -0x12; // 查询WIFI热点
    // --------------------包含三种关联设备：WIFI/SD/U盘--------------------
    public static final byte Cmd_DeviceMusicList_Local = 0X75;//手机本地音乐列表
    /**
     * The list-source codes 0x75 to 0x78 are interleaved with the scene codes 0x57 and 0x58, which
     * sit between 0x54 and 0x59 next to the other scene codes.
     */
    public static final byte Cmd_DeviceMusicList_SDCard = 0X76;//SD本地列表
    public static final byte Cmd_Get_Scene_Music_List = 0X57;//获取场景音乐列表
    public static final byte Cmd_DeviceMusicList_Favourite = 0X77;//收藏列表
    public static final byte Cmd_Send_Scene_Music_List = 0X58;//发送场景音乐到搜外/收发器之类的
    public static final byte Cmd_DeviceMusicList_USB = 0X78;//USB列表

    public static final byte Cmd_UPDATE_FOLDER_NAME=-0x7a;//修改或添加歌单文件夹
    /**
     * Codes with the same magnitude but opposite sign are different bytes: 0x18 here is not -0x18
     * Cmd_COPY_TFFILE_TO_LOCAL, which is 0xE8 on the wire.
     */
    public static final byte Cmd_PLAY_SCENE_MUSIC = 0x18;

    public static final byte Cmd_Xmly_V2_Play_Track=-0x4b;//喜马拉雅播放声音
    public static final byte Cmd_Xmly_v2_Get_Data=-0x4c;//获取喜马拉雅数据
    public static final byte Cmd_Xmly_v2_Result=-0x4D;//收到喜马拉雅的返回数据
    public static final byte Cmd_ADD_SCENE_MUSIC = 0x16;
    public static final byte Cmd_SET_NET_SERVER_URL = -0x70;
    public static final byte Cmd_DeviceStartupMusicApp = -0x4; // 请求启动云音乐App
    // 设备配置信息修改/查询
    public static final byte Cmd_DeviceWake = -0x5F;
    public static final byte Cmd_DeviceSleep = -0x60;
    public static final byte Cmd_DevicePOWER_ON = -0x25;//开机
    public static final byte Cmd_DeviceShutdown = -0x24;//关机
    public static final byte Cmd_DeviceSysTimeModify = -0x2A; // 修改系统时间
    public static final byte Cmd_DeviceSysTimeQry = -0x2B; // 查询系统时间
    public static final byte Cmd_DeviceCancelMute = -0x5D; // 解除静音
    public static final byte Cmd_DeviceMute = -0x5E; // 静音
    public static final byte Cmd_Delete_Music_list = -0x8; //删除列表清单
    public static final byte Cmd_Get_Activation_INFO = -0x4A; // 获取激活列表
    public static final byte Cmd_Batch_Play_Music = -0x6;
    /**
     * The template commands fill -0x67 to -0x7f, apart from gaps used elsewhere, such as -0x70
     * Cmd_SET_NET_SERVER_URL and -0x77 Cmd_PULL_NET_MUSIC_LIST.
     */
    public static final byte Cmd_GET_MODEL_MUSIC_LIST = -0x7f; // 获取已经拷贝的模板列表
    public static final byte Cmd_GET_MODEL_FOLDER = -0x7e; // 获取模板文件夹
    public static final byte Cmd_PLAY_WELCOME_MUSIC = -0x68; // 播放欢迎歌曲，不包括TF卡和优教通
    public static final byte Cmd_PLAY_MODEL_MUSIC = -0x78; // 播放模板
    public static final byte Cmd_DeviceSleepSetModify = -0xC; // 修改定时休眠设定
    public static final byte Cmd_DeviceSleepSetQry = -0xD; // 定时休眠设定查询
    public static final byte Cmd_SEND_COPY_TF_CARD_MUSIC_FAILURE = 0x10; // 拷贝TF卡歌曲失败
    public static final byte Cmd_Update_scene = 0x56;//更改场景
    public static final byte Cmd_DeviceTimerTaskModify = -0xE; // 定时任务修改
    public static final byte Cmd_DeviceTimerTaskQry = -0xF; // 定时任务查询

    public static final byte Cmd_QUERY_ALL_SCENE = 0x17;//查询所有的场景
    public static final byte Cmd_DELETE_MUSIC = -0x5B; // 删除歌曲，不包括TF卡和优教通
    public static final byte Cmd_PLAY_MODEL_MUSIC_BY_POSITION = -0x67; // 通过歌曲在列表的位置播放模板

    public static final byte Cmd_DELETE_FOLDER = -0x7c; // 删除模板文件夹
    public static final byte Cmd_CREATE_FOLDER = -0x7b; // 创建模板配置文件夹
    public static final byte Cmd_DELETE_MODEL_MUSIC = -0x7d; // 删除模板歌曲
    public static final byte Cmd_GETFILETITLE = -0x5C; // 得到歌曲名称，不包括TF卡和优教通
    public static final byte Cmd_ADD_MODEL_MUSIC = -0x79; // 添加模板歌曲

    public static final byte Cmd_QUERY_SINGER = 0X1A;
    public static final byte Cmd_QUERY_CLOUD_MUSIC = 0X19;
    public static final byte Cmd_DOWNLOAD_MUSIC = -0x5A; // 下载歌曲
    public static final byte Cmd_Send_Model_Music_Folder = 0x79;

    public static final byte Cmd_Send_Voice_Result = 0x59;//发送语音结果

    /**
     * -0x80 is the lowest value a byte can hold, so no code can go below it; writing -0x81 as a
     * byte would not compile without a cast.
     */
    public static final byte Cmd_Send_Copy_Music_Count = -0x80;

    /**
     * The server heartbeat interval, 5000, is half the client's 10000, in the same unit.
     */
    public static final int INTERVAL_HEARTBEAT_FOR_SERVER = 5000;//服务的心跳间隔
    public static final int INTERVAL_HEARTBEAT_FOR_CLIENT = 10000;//客户端的心跳间隔

    public static final int TIME_SPACE = 3000;

    /**
     * One received packet split into its fields, with the frame markers already removed.
     */
    static public class NetData {
        /**
         * One of the Cmd_ byte codes above.
         */
        public byte mCmd;
        /**
         * The Idx part, which is the packet sequence number, or 0 for a packet that is not split.
         */
        public int mIndex;
        /**
         * mData stays null and mLen stays 0 when the packet carried no Data, which matches the
         * rule that absent Data is not sent.
         */
        public byte[] mData = null;
        public int mLen = 0;
    }

}
