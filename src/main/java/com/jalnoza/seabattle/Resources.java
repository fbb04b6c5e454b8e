/*
 * Holds the game's sounds, music and texture-atlas regions, and loads them all through one libGDX
 * AssetManager in two phases. load() only queues files: the sound list, the shared base, ads and
 * background atlases, and one text atlas plus one buttons atlas chosen by Language.language, whose
 * paths it records in PATH and PATH_BUTTONS. The queue is advanced outside this class through
 * getManager(). Once the manager has finished, loadCompleted() fetches every asset into its field
 * and raises the two completion flags. The fetch phase reuses the same path strings and checks the
 * language again, so it must run after load() with the language unchanged; disposeSound() later
 * releases the audio.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Every asset field stays null until loadCompleted runs. The region fields are package-private, so
 * classes in the same package read them directly, while the sounds, music and the ads path and
 * arrays are public.
 */
public class Resources {
    TextureAtlas.AtlasRegion textureBumaga;
    TextureAtlas.AtlasRegion bg_white, bumaga, fonLogo, fonPreloder, linePreloder, logo;
    /**
     * Short effects are held as libGDX Sound, which keeps the whole clip in memory and allows
     * overlapping plays. They are filled by loadCompletedSound from the files queued in
     * loadSounds.
     */
    public Sound sButton_0, sMimo, sRanen, sUbit, sAirDefense, sMineExplosion, sClickPlane, sRocket;
    public Sound sRing, sLose, sWin, sReminder, sRoaring, sPaper_small, sAtomic_boom ;
    /**
     * The five sBombing fields are all fetched from the single key sounds/bomb_explosion.ogg.
     * AssetManager keeps one object per key, so all five point at the same Sound instance.
     */
    public Sound sBombing_1, sBombing_2, sBombing_3, sBombing_4, sBombing_5, sBonusBuy, sFire;
    /**
     * Static, so one value is shared by every Resources instance; each loadCompletedSound call
     * overwrites it with the sound from that instance's manager.
     */
    static public Sound sRadar;
    public Sound sBomberGo;
    /**
     * Music streams from its file instead of being held fully in memory; the two plane tracks and
     * the gulls, ocean and gudoc ambience are loaded this way.
     */
    public Music sPlaneGo, sPlaneCrash;
    /**
     * Path of the language text atlas chosen by load(). loadCompletedBase reads it for every
     * localized text region, so it is null until one of the loadTextures_ methods has run.
     */
    private String PATH;
    /**
     * Path of the language buttons atlas, set together with PATH by the same loadTextures_ method.
     */
    private String PATH_BUTTONS;
    private String PATH_BACKGROUND;
    /**
     * Path of the shared base atlas, set by loadTexturesBase; most non-text regions are read from
     * it.
     */
    private String PATH_BASE;
    /**
     * Path of the ads atlas, set by loadTexturesBase and read for the CrossAds and NumberAds
     * frames.
     */
    public String PATH_ADS;
    public Pixmap pixmapAds = null;
    /**
     * Array fields receive every region that shares one name in an atlas, such as animation frames
     * or button states; single-region fields receive the first region found under their name.
     */
    TextureAtlas.AtlasRegion[] textureTurnButton;
    public TextureAtlas.AtlasRegion[] texCrossAds, texNumberAds;
    TextureAtlas.AtlasRegion[] textureAtlasPoint;
    TextureAtlas.AtlasRegion tABCD, tRed_number, tT, t_fallT;
    TextureAtlas.AtlasRegion tLeaderboard_final, tTextvsIOS;
    TextureAtlas.AtlasRegion[] tLeaderboard, tDownload, tvsIOS;
    TextureAtlas.AtlasRegion[] tZZZ, tRocket_Expl, tRocket, tFire, tAtomic_bomber;
    TextureAtlas.AtlasRegion tLeaf_paper, tLeaf_shadow, tWhite_flash, tGlass_Cracked, tPaper_Expl;
    TextureAtlas.AtlasRegion tSmoke_wave, tAtomic_area;
    public Music gulls, ocean, gudoc;
    TextureAtlas.AtlasRegion[] tSanta_Falling, tVideo_btn, tPaper_small, tExplosion;
    TextureAtlas.AtlasRegion[] tNewYearText, tSanta_Big, tLights, tClosePopup;
    TextureAtlas.AtlasRegion tNewYearTextRu;
    TextureAtlas.AtlasRegion tNewYearTextEn;
    TextureAtlas.AtlasRegion tGoogle_popup_text;
    TextureAtlas.AtlasRegion tOnline_help;
    TextureAtlas.AtlasRegion tWinnerText;
    TextureAtlas.AtlasRegion tGameOverText;
    TextureAtlas.AtlasRegion tKursor, tNickname_frame, tBattleship_img, tGoogle_plus_paper;
    TextureAtlas.AtlasRegion[] tQuckeGame, tSign_in, tSign_out;
    TextureAtlas.AtlasRegion tTable_1;
    TextureAtlas.AtlasRegion[] tInvitePlayers, tInvitations;
    TextureAtlas.AtlasRegion[] tAchievements, tExitBtn;
    TextureAtlas.AtlasRegion tBG_Winner, tBG_GameOver;
    TextureAtlas.AtlasRegion tRadarGreen, tArrowGreen, tLinePricel, tPoints_statistic;
    TextureAtlas.AtlasRegion[] tAnimRadar;
    TextureAtlas.AtlasRegion tRedBand, tRedBonusPanel, tBonusPanel, tMove, tArrow;
    TextureAtlas.AtlasRegion[] tArrow_settings_left, tArrow_settings_right;
    TextureAtlas.AtlasRegion[] tOnline, tOnlineDown;
    TextureAtlas.AtlasRegion tBomberText, tRadarText, tAirDefText, tA_BombText, tMineText, tPlaneText;
    TextureAtlas.AtlasRegion tBlack_back, tA_BombPopup, tAirDefPopup;
    TextureAtlas.AtlasRegion[] tBombing;
    TextureAtlas.AtlasRegion tArea;
    TextureAtlas.AtlasRegion[] textureJALNOZA;
    TextureAtlas.AtlasRegion textureSettingsBuy, textureMineBuy, textureRadar, textureGreenBuy;
    TextureAtlas.AtlasRegion texturePlaneBuy, textureA_bomb, textureBomber, textureBomberBuy;
    TextureAtlas.AtlasRegion textureCell, textureCellfalse, texture1palubnii, texture2ver, texture2gor;
    TextureAtlas.AtlasRegion texture3ver, texture3gor, texture4ver, texture4gor;
    TextureAtlas.AtlasRegion textureRanen, textureWinner, textureGameOver, textureTest;
    TextureAtlas.AtlasRegion textureI, textureTorpedo, textureTorpedoPC;
    TextureAtlas.AtlasRegion textureMina, textureAirDefense, textureLineOfDefense, texturePlaneGo, textureMimo, textureStartMenuFon;
    TextureAtlas.AtlasRegion texturePlane, textureFlightPath, texturePlaneBattle, textureAnchor, textureGameSceneFon, textureRaketa;
    /**
     * The brackets after the names are Java's C-style array syntax, so these two fields are
     * AtlasRegion arrays like those declared with brackets after the type.
     */
    TextureAtlas.AtlasRegion textureRadioBtn[], texture_AtlasScore[];
    TextureAtlas.AtlasRegion[] textureQuery, textureBluetooth, textureCancelBtn;
    TextureAtlas.AtlasRegion[] textureAtlasRaketa, textureAtlasMineExpl, textureVibro_on, textureVibro_off;
    TextureAtlas.AtlasRegion[] textureAdvanced, textureSettings, textureSound_on, textureSound_off;
    TextureAtlas.AtlasRegion[] textureAtlasMimo, textureDifficultyLevel, textureNextBtn, textureShowMe;
    TextureAtlas.AtlasRegion[] texturePlayButton, textureAtlasBoom, textureBack;
    TextureAtlas.AtlasRegion[] textureNoBtn, textureYesBtn, textureRateBtn;
    TextureAtlas.AtlasRegion texturePopupFon, texturePopupText, texturePopupPause, texturePopupPauseText;
    TextureAtlas.AtlasRegion texturePopupRate, texturePopupRateText;
    TextureAtlas.AtlasRegion textureBaks, textureBaks_low, textureAtlasCifr[];
    TextureAtlas.AtlasRegion textureKrestik, textureAtlas_Smoke[];
    TextureAtlas.AtlasRegion textureBattles, textureP1Wins, textureP2Wins;
    TextureAtlas.AtlasRegion textureP1Statisic, textureP2Statisic, textureI_win, textureWinPC;
    TextureAtlas.AtlasRegion textureP1, textureP2, textureFinalP1vsP2, textureWait;
    TextureAtlas.AtlasRegion textureNewGameBtn[], textureP1vsP2Btn[], textureScan[];
    TextureAtlas.AtlasRegion textureYouWin, textureOpponentWins, textureYou, textureOpponent, texturePlus, texturePerehod_5 = null;
    TextureAtlas.AtlasRegion textureReset[], texturePlayBuy[], textureAutoBtn[],  textureEasy[], textureNormal[], textureHard[];
    TextureAtlas.AtlasRegion tLanguage_en, tLanguage_de, tLanguage_it, tLanguage_fr, tLanguage_es, tLanguage_pt;
    TextureAtlas.AtlasRegion tLanguage_ja, tLanguage_ko, tLanguage_zh_tw, tLanguage_zh_cn;
    TextureAtlas.AtlasRegion tLanguage_ru;
    TextureAtlas.AtlasRegion textureTotal, textureClassic[];
    /**
     * Both flags are raised together by loadCompleted only after every get call in it has
     * returned; nothing in this class sets them back to false.
     */
    public boolean isLoadCompleted = false;
    public boolean isLoadCompletedResume = false;
    /**
     * One manager serves all assets. load() queues into it and loadCompleted reads out of it using
     * the same path strings, which act as its lookup keys.
     */
    private AssetManager manager;
    /**
     * Texture settings with linear filtering for minifying and magnifying and no mipmaps. The
     * object is built once and returned by getTextureParameter.
     */
    private TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();

    /**
     * Only configures the texture parameter and creates an empty manager; nothing is queued until
     * load() is called.
     */
    public Resources() {
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        // With no mipmaps generated, linear minification samples only the full-size image.
        param.genMipMaps = false;
        manager = new AssetManager();
    }

    /**
     * Fetches the atlas from the manager, which must already have finished loading it because
     * AssetManager.get throws for an asset not yet loaded. It then returns the first region with
     * that name, or null when the atlas has no region by that name.
     */
    public TextureAtlas.AtlasRegion createAtlasRegion(String pPath, String namePicture) {
        TextureAtlas atlas = manager.get(pPath, TextureAtlas.class);
        TextureAtlas.AtlasRegion texture = atlas.findRegion(namePicture);
        return texture;
    }
    /**
     * Does the same atlas lookup but collects every region with the name into a plain array. A
     * missing name gives an empty array rather than null, so reading element 0 of it would throw
     * ArrayIndexOutOfBoundsException.
     */
    public TextureAtlas.AtlasRegion[] createAtlasRegions(String pPath, String namePicture) {
        TextureAtlas atlas = manager.get(pPath, TextureAtlas.class);
        TextureAtlas.AtlasRegion[] texture = atlas.findRegions(namePicture).toArray(TextureAtlas.AtlasRegion.class);
        return texture;
    }

    /**
     * Метод загружает ресурсы для игры.
     */
    public void load(){
        // Queueing only: AssetManager.load returns at once, and the files arrive as the manager is
        // updated from outside through getManager.
        loadSounds();
        loadTexturesBase();
        // The language case decides which pair of text and buttons atlases is queued and, through
        // PATH and PATH_BUTTONS, where loadCompletedBase looks later. For example, RU sets
        // gfx/ru/ru.pack and gfx/ru/buttons/ru_buttons.pack.
        switch (Language.language){
            case EN:
                loadTextures_EN();
                break;
            case RU:
                loadTextures_RU();
                break;
            case DE:
                loadTextures_DE();
                break;
            case IT:
                loadTextures_IT();
                break;
            case FR:
                loadTextures_FR();
                break;
            case ES:
                loadTextures_ES();
                break;
            case PT:
                loadTextures_PT();
                break;
            case JA:
                loadTextures_JA();
                break;
            case KO:
                loadTextures_KO();
                break;
            case ZH_TW:
                loadTextures_ZH_TW();
                break;
            case ZH_CN:
                loadTextures_ZH_CN();
                break;
            // Any locale value without its own case falls back to the English atlases.
            default:
                loadTextures_EN();
                break;
        }
    }
    /** Методы загружают базовые ресурсы для игры. **/
    public void loadSounds() {
        manager.load("sounds/gulls.mp3", Music.class);
        manager.load("sounds/ocean.mp3", Music.class);
        manager.load("sounds/gudok.mp3", Music.class);
        manager.load("sounds/crumpled.ogg", Sound.class);
        manager.load("sounds/mimo.ogg", Sound.class);
        manager.load("sounds/ranen.ogg", Sound.class);
        manager.load("sounds/PlaneGo.mp3", Music.class);
        manager.load("sounds/ubit.ogg", Sound.class);
        manager.load("sounds/AirDefense.ogg", Sound.class);
        manager.load("sounds/PlaneCrash.mp3", Music.class);
        manager.load("sounds/MineExplosion.mp3", Sound.class);
        manager.load("sounds/ClickPlane.ogg", Sound.class);
        manager.load("sounds/rocket.mp3", Sound.class);
        // This one file backs all five bombing fields filled in loadCompletedSound.
        manager.load("sounds/bomb_explosion.ogg", Sound.class);
        manager.load("sounds/roaring.ogg", Sound.class);
        manager.load("sounds/reminder.ogg", Sound.class);
        manager.load("sounds/plane_engine.ogg", Sound.class);
        manager.load("sounds/bonus.ogg", Sound.class);
        manager.load("sounds/ring.ogg", Sound.class);
        manager.load("sounds/lose.ogg", Sound.class);
        manager.load("sounds/win.ogg", Sound.class);
        manager.load("sounds/sonar.ogg", Sound.class);
        manager.load("sounds/paper_small.mp3", Sound.class);
        manager.load("sounds/fire.ogg", Sound.class);
        manager.load("sounds/atomic_boom.mp3", Sound.class);

    }
    /**
     * Sets PATH_BASE and PATH_ADS before queueing so that loadCompletedBase fetches with identical
     * keys, then queues the background atlas as well.
     */
    public void loadTexturesBase() {
        PATH_BASE = "gfx/base/base.pack";
        manager.load(PATH_BASE, TextureAtlas.class);
        PATH_ADS = "gfx/ads/ads.pack";
        manager.load(PATH_ADS, TextureAtlas.class);
        loadTexturesBackground();
    }
    /**
     * Private and called only from loadTexturesBase, so PATH_BACKGROUND is set whenever the base
     * atlases are queued.
     */
    private void loadTexturesBackground(){
        PATH_BACKGROUND= "gfx/background/background.pack";
        manager.load(PATH_BACKGROUND, TextureAtlas.class);
    }

    /**
     * Методы загружают текстуры и кнопки для выбранного языка интерфейса.
     */
    public void loadTextures_EN(){
        PATH = "gfx/en/en.pack";
        PATH_BUTTONS = "gfx/en/buttons/en_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
     }
    public void loadTextures_RU(){
        PATH = "gfx/ru/ru.pack";
        PATH_BUTTONS = "gfx/ru/buttons/ru_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }
    public void loadTextures_DE(){
        PATH = "gfx/de/de.pack";
        PATH_BUTTONS = "gfx/de/buttons/de_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }
    public void loadTextures_IT(){
        PATH = "gfx/it/it.pack";
        PATH_BUTTONS = "gfx/it/buttons/it_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }
    public void loadTextures_FR(){
        PATH = "gfx/fr/fr.pack";
        PATH_BUTTONS = "gfx/fr/buttons/fr_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }
    public void loadTextures_ES(){
        PATH = "gfx/es/es.pack";
        PATH_BUTTONS = "gfx/es/buttons/es_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }
    public void loadTextures_PT(){
        PATH = "gfx/pt/pt.pack";
        PATH_BUTTONS = "gfx/pt/buttons/pt_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }
    public void loadTextures_JA(){
        PATH = "gfx/ja/ja.pack";
        PATH_BUTTONS = "gfx/ja/buttons/ja_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }
    public void loadTextures_KO(){
        PATH = "gfx/ko/ko.pack";
        PATH_BUTTONS = "gfx/ko/buttons/ko_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }
    public void loadTextures_ZH_TW(){
        PATH = "gfx/zh_tw/zh_tw.pack";
        PATH_BUTTONS = "gfx/zh_tw/buttons/zh_tw_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }
    public void loadTextures_ZH_CN(){
        PATH = "gfx/zh_cn/zh_cn.pack";
        PATH_BUTTONS = "gfx/zh_cn/buttons/zh_cn_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }

    /**
     * Must run only after the manager has finished every queued asset; otherwise a get throws and
     * the flags stay false. Sounds are fetched before textures and the flags are raised last, so a
     * true flag means every fetch in both methods has returned.
     */
    public void loadCompleted() {
        loadCompletedSound();
        loadCompletedBase();
        isLoadCompleted = true;
        isLoadCompletedResume = true;
    }
    /**
     * Copies each queued audio asset into its field. The class passed to get must be the one used
     * in loadSounds, Music or Sound, or the lookup throws.
     */
    public void loadCompletedSound() {
        gulls = manager.get("sounds/gulls.mp3", Music.class);
        ocean = manager.get("sounds/ocean.mp3", Music.class);
        gudoc = manager.get("sounds/gudok.mp3", Music.class);
        sButton_0 = manager.get("sounds/crumpled.ogg", Sound.class);
        sMimo = manager.get("sounds/mimo.ogg", Sound.class);
        sRanen = manager.get("sounds/ranen.ogg", Sound.class);
        sPlaneGo = manager.get("sounds/PlaneGo.mp3", Music.class);
        sUbit = manager.get("sounds/ubit.ogg", Sound.class);
        sAirDefense = manager.get("sounds/AirDefense.ogg", Sound.class);
        sPlaneCrash = manager.get("sounds/PlaneCrash.mp3", Music.class);
        sMineExplosion = manager.get("sounds/MineExplosion.mp3", Sound.class);
        sClickPlane = manager.get("sounds/ClickPlane.ogg", Sound.class);
        sRocket = manager.get("sounds/rocket.mp3", Sound.class);
        sBombing_1 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sBombing_2 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sBombing_3 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sBombing_4 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sBombing_5 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sRoaring = manager.get("sounds/roaring.ogg", Sound.class);
        sReminder = manager.get("sounds/reminder.ogg", Sound.class);
        // The engine file feeds sBomberGo as a Sound, while PlaneGo.mp3 and PlaneCrash.mp3 feed
        // Music fields.
        sBomberGo = manager.get("sounds/plane_engine.ogg", Sound.class);
        sBonusBuy = manager.get("sounds/bonus.ogg", Sound.class);
        sRing = manager.get("sounds/ring.ogg", Sound.class);
        sLose = manager.get("sounds/lose.ogg", Sound.class);
        sWin = manager.get("sounds/win.ogg", Sound.class);
        sRadar = manager.get("sounds/sonar.ogg", Sound.class);
        sPaper_small = manager.get("sounds/paper_small.mp3", Sound.class);
        sAtomic_boom = manager.get("sounds/atomic_boom.mp3", Sound.class);
        sFire = manager.get("sounds/fire.ogg", Sound.class);

    }
    /**
     * Pulls every region into its field from the five atlases queued by load(): PATH and
     * PATH_BUTTONS for localized text and buttons, PATH_BASE for shared art, PATH_BACKGROUND for
     * large backdrops and PATH_ADS for ad frames. A single name missing from its atlas leaves a
     * null field and an array name leaves an empty array; neither case is reported here.
     */
    public void loadCompletedBase() {

        // The language is read again here rather than remembered from load(), so it must not
        // change in between. For Russian, the Turn, point and adbcd art comes from the language
        // pack, and the vs-iOS and download art uses the _ru names in the base pack.
        if(Language.language == Language.Locale.RU) {
            textureTurnButton = createAtlasRegions(PATH, "Turn");
            textureAtlasPoint = createAtlasRegions(PATH, "point");
            tABCD = createAtlasRegion(PATH, "adbcd");
            tvsIOS = createAtlasRegions(PATH_BASE, "vs_ios_ru");
            tDownload = createAtlasRegions(PATH_BASE, "download_ru");
            tTextvsIOS = createAtlasRegion(PATH_BASE, "text_vs_ios_ru");

        } else {
            textureTurnButton = createAtlasRegions(PATH_BASE, "Turn");
            textureAtlasPoint = createAtlasRegions(PATH_BASE, "point");
            tABCD = createAtlasRegion(PATH_BASE, "adbcd");
            tvsIOS = createAtlasRegions(PATH_BASE, "vs_ios");
            tDownload = createAtlasRegions(PATH_BASE, "download");
            tTextvsIOS = createAtlasRegion(PATH_BASE, "text_vs_ios_en");
        }
        // The ad frames need PATH_ADS, which is set only by loadTexturesBase.
        texCrossAds = createAtlasRegions(PATH_ADS, "CrossAds");
        texNumberAds = createAtlasRegions(PATH_ADS, "NumberAds");
        tVideo_btn = createAtlasRegions(PATH_BASE,"movie");
        tRed_number = createAtlasRegion(PATH_BASE, "red_number");
        tT = createAtlasRegion(PATH_BASE, "T");
        t_fallT = createAtlasRegion(PATH_BASE, "fall_T");
        tLeaderboard_final = createAtlasRegion(PATH_BASE, "leaderboard_final");
        tLeaderboard = createAtlasRegions(PATH_BASE, "leaderboard");
        tOnline_help = createAtlasRegion(PATH, "online_help");
        tZZZ = createAtlasRegions(PATH_BASE, "sleep");
        tLeaf_paper = createAtlasRegion(PATH_BACKGROUND, "LeafePaper");
        tLeaf_shadow = createAtlasRegion(PATH_BACKGROUND, "leaf_shadow");
        tRocket_Expl = createAtlasRegions(PATH_BASE, "Rocket_Expl");
        tRocket = createAtlasRegions(PATH_BASE, "Rocket");
        tFire = createAtlasRegions(PATH_BASE, "Fire");
        tWhite_flash = createAtlasRegion(PATH_BASE, "white_flash");
        tGlass_Cracked = createAtlasRegion(PATH_BASE, "Glass_Cracked");
        tPaper_Expl = createAtlasRegion(PATH_BASE, "Paper_Expl");
        tPaper_small = createAtlasRegions(PATH_BASE, "Paper_small");
        tExplosion = createAtlasRegions(PATH_BACKGROUND, "Explosion");
        tSmoke_wave = createAtlasRegion(PATH_BACKGROUND, "Smoke_wave");
        tAtomic_area = createAtlasRegion(PATH_BASE, "atomic_area");
        tAtomic_bomber = createAtlasRegions(PATH_BASE, "Atomic_bomber");
        tSanta_Falling = createAtlasRegions(PATH_BASE, "Deer");
        // Both New Year labels are fetched whatever the current language is.
        tNewYearTextRu = createAtlasRegion(PATH_BASE, "New_Year_Rus");
        tNewYearTextEn = createAtlasRegion(PATH_BASE, "New_Year_EN");
        tNewYearText = createAtlasRegions(PATH_BASE, "Text");
        tSanta_Big = createAtlasRegions(PATH_BASE, "Santa_Big");
        tLights = createAtlasRegions(PATH_BASE, "Lights");
        tClosePopup = createAtlasRegions(PATH_BASE, "close_popup");
        textureGameSceneFon = createAtlasRegion(PATH_BACKGROUND, "bs_fon");

        // All eleven language selector icons live in the base pack, so every one is available
        // whichever language pack was queued.
        tLanguage_zh_cn = createAtlasRegion(PATH_BASE, "language_zh_cn");
        tLanguage_zh_tw = createAtlasRegion(PATH_BASE, "language_zh_tw");
        tLanguage_ko = createAtlasRegion(PATH_BASE, "language_ko");
        tLanguage_ja = createAtlasRegion(PATH_BASE, "language_ja");
        tLanguage_pt = createAtlasRegion(PATH_BASE, "language_pt");
        tLanguage_es = createAtlasRegion(PATH_BASE, "language_es");
        tLanguage_fr = createAtlasRegion(PATH_BASE, "language_fr");
        tLanguage_it = createAtlasRegion(PATH_BASE, "language_it");
        tLanguage_de = createAtlasRegion(PATH_BASE, "language_de");
        tLanguage_en = createAtlasRegion(PATH_BASE, "language_en");
        tLanguage_ru = createAtlasRegion(PATH_BASE, "language_ru");

        tArrow_settings_left = createAtlasRegions(PATH_BASE, "arrow_settings_left");
        tArrow_settings_right = createAtlasRegions(PATH_BASE, "arrow_settings_right");
        tBG_Winner = createAtlasRegion(PATH_BASE, "bg_winner");
        tBG_GameOver = createAtlasRegion(PATH_BACKGROUND, "bg_game_over");
        //-----------------------------------------------
        tExitBtn = createAtlasRegions(PATH_BASE, "Exit");
        tAnimRadar = createAtlasRegions(PATH_BASE, "radar_anim");
        tRadarGreen = createAtlasRegion(PATH_BASE, "radar_green");
        tPoints_statistic = createAtlasRegion(PATH_BASE, "points_statistic");
        tGameOverText = createAtlasRegion(PATH, "GameOverText");
        tTable_1 = createAtlasRegion(PATH_BASE, "table");
        tKursor = createAtlasRegion(PATH_BASE, "kursor");
        tNickname_frame = createAtlasRegion(PATH_BASE, "nickname_frame");
        tBattleship_img = createAtlasRegion(PATH_BASE, "battleship_img");
        tGoogle_plus_paper = createAtlasRegion(PATH_BASE, "google_plus_paper");
        // These button arrays come from PATH_BUTTONS, so their labels follow the queued language.
        tQuckeGame = createAtlasRegions(PATH_BUTTONS, "qucke_game");
        tInvitePlayers = createAtlasRegions(PATH_BUTTONS, "invite_players");
        tInvitations = createAtlasRegions(PATH_BUTTONS, "invitations");
        tGoogle_popup_text = createAtlasRegion(PATH, "google_popup_text");
        tAchievements = createAtlasRegions(PATH_BASE, "achievements");
        tSign_in = createAtlasRegions(PATH_BUTTONS, "sign_in");
        tSign_out = createAtlasRegions(PATH_BUTTONS, "sign_out");
        tArrowGreen = createAtlasRegion(PATH_BASE, "arrow_green");
        tLinePricel = createAtlasRegion(PATH_BASE, "line_pricel");
        // The bonus description texts and popups come from the language pack through PATH.
        tBomberText = createAtlasRegion(PATH, "bomber_text");
        tPlaneText = createAtlasRegion(PATH, "plane_text");
        tRadarText = createAtlasRegion(PATH, "radar_text");
        tAirDefText = createAtlasRegion(PATH, "air_def_text");
        tA_BombText = createAtlasRegion(PATH, "a_bomb_text");
        tMineText = createAtlasRegion(PATH, "mine_text");
        tOnline = createAtlasRegions(PATH_BUTTONS, "Online");
        tA_BombPopup = createAtlasRegion(PATH, "a_bomb_popup");
        tAirDefPopup = createAtlasRegion(PATH, "air_def_popup");
        tArrow = createAtlasRegion(PATH_BASE, "arrow");
        tBlack_back = createAtlasRegion(PATH_BASE, "black_back");
        tBombing = createAtlasRegions(PATH_BASE, "AtlasBombing");
        tMove    = createAtlasRegion(PATH, "move");
        tArea = createAtlasRegion(PATH_BASE, "area");

        //--------------------------------------------------------------
        textureJALNOZA = createAtlasRegions(PATH_BASE,"JALNOZA_Btn");

        //----------------BONUS PANEL-----------------
        tRedBand = createAtlasRegion(PATH_BASE, "RedBand");
        // BonusPanel is read from the background pack while BonusPanelRed is read from the base
        // pack; each name must exist in the atlas its own line reads.
        tBonusPanel = createAtlasRegion(PATH_BACKGROUND, "BonusPanel");
        tRedBonusPanel = createAtlasRegion(PATH_BASE, "BonusPanelRed");
        textureSettingsBuy = createAtlasRegion(PATH_BACKGROUND, "SettingsBuy");
        textureQuery = createAtlasRegions(PATH_BASE, "query");
        textureRadioBtn = createAtlasRegions(PATH_BASE, "RadioBtn");
        textureMineBuy = createAtlasRegion(PATH_BASE, "mineBuy");
        textureA_bomb = createAtlasRegion(PATH_BASE, "A_bomb");
        textureRadar = createAtlasRegion(PATH_BASE, "Radar");
        textureGreenBuy = createAtlasRegion(PATH_BASE, "GreenBuy");
        texturePlaneBuy = createAtlasRegion(PATH_BASE, "PlaneBuy");
        textureBomber = createAtlasRegion(PATH_BASE, "Bomber");
        textureBomberBuy = createAtlasRegion(PATH_BASE, "BomberBuy");
        //--------------------------------------------

        textureAdvanced = createAtlasRegions(PATH_BUTTONS, "Advanced");
        textureClassic = createAtlasRegions(PATH_BUTTONS, "Classic");
        textureNewGameBtn = createAtlasRegions(PATH_BUTTONS, "Player_vs_Android");
        textureP1vsP2Btn = createAtlasRegions(PATH_BUTTONS, "2_players");
        textureBack = createAtlasRegions(PATH_BUTTONS, "Back");
        texturePlayButton = createAtlasRegions(PATH_BUTTONS, "start");
        textureBluetooth = createAtlasRegions(PATH_BUTTONS, "blbatt");
        //-------FLEET-----------
        textureSettings = createAtlasRegions(PATH_BASE, "Settings");
        texture4ver = createAtlasRegion(PATH_BASE, "4_vertikal");
        texture4gor = createAtlasRegion(PATH_BASE, "4_gorizontal");
        texture3ver = createAtlasRegion(PATH_BASE, "3_vertikal");
        texture3gor = createAtlasRegion(PATH_BASE, "3_gorizontal");
        texture2ver = createAtlasRegion(PATH_BASE, "2_vertikal");
        texture2gor = createAtlasRegion(PATH_BASE, "2_gorizontal");
        texture1palubnii = createAtlasRegion(PATH_BASE, "1_palubnii");
        //----------------------
        textureCell = createAtlasRegion(PATH_BASE, "cell");
        textureCellfalse = createAtlasRegion(PATH_BASE, "cell_false");
        textureAutoBtn = createAtlasRegions(PATH_BUTTONS, "Auto");
        textureNextBtn = createAtlasRegions(PATH_BUTTONS, "Next");
        textureRanen = createAtlasRegion(PATH_BASE, "ranen");
        textureWinner = createAtlasRegion(PATH_BACKGROUND, "winner");
        tWinnerText = createAtlasRegion(PATH, "winner_text");
        textureGameOver = createAtlasRegion(PATH_BACKGROUND, "GameOver");
        // textureTest and textureCell both look up cell in the base pack and so share one region
        // object. Changing one, for example by flipping it, changes the other.
        textureTest = createAtlasRegion(PATH_BASE, "cell");
        textureMimo = createAtlasRegion(PATH_BASE, "bs_mimo");
        textureStartMenuFon = createAtlasRegion(PATH_BACKGROUND, "StartMenuFon");
        texturePlane = createAtlasRegion(PATH_BASE, "plane");
        textureFlightPath = createAtlasRegion(PATH_BASE, "flight_path");
        texturePlaneBattle = createAtlasRegion(PATH_BASE, "planeBattle");
        textureEasy = createAtlasRegions(PATH_BUTTONS, "Easy");
        textureNormal = createAtlasRegions(PATH_BUTTONS, "Normal");
        textureHard = createAtlasRegions(PATH_BUTTONS, "Hard");
        textureDifficultyLevel = createAtlasRegions(PATH_BASE, "DifficultyLevel");
        textureBack = createAtlasRegions(PATH_BUTTONS, "Back");
        textureTorpedo = createAtlasRegion(PATH_BASE, "torpedo");
        textureTorpedoPC = createAtlasRegion(PATH_BASE, "torpedoPC");
        texture_AtlasScore = createAtlasRegions(PATH_BASE, "Atlas_coins");

        textureMina = createAtlasRegion(PATH_BASE, "mina");
        textureAirDefense = createAtlasRegion(PATH_BASE, "AirDefense");
        textureLineOfDefense = createAtlasRegion(PATH_BASE, "line_of_defense");

        textureReset = createAtlasRegions(PATH_BUTTONS, "ResetButton");
        texturePlayBuy = createAtlasRegions(PATH_BUTTONS, "PlayBuy");

        textureAtlasMimo = createAtlasRegions(PATH_BASE, "AtlasMimo");

        textureI  = createAtlasRegion(PATH_BASE, "i");

        textureRaketa = createAtlasRegion(PATH_BASE, "Raketa");

        textureAtlasRaketa = createAtlasRegions(PATH_BASE, "AtlasRaketa");

        textureAtlasMineExpl = createAtlasRegions(PATH_BASE, "AtlasMineExplosion");

        textureBumaga = createAtlasRegion(PATH_BACKGROUND, "Bumaga");

        textureAnchor = createAtlasRegion(PATH_BASE, "anchor");

        textureSound_on = createAtlasRegions(PATH_BASE, "Sound_on");
        textureSound_off = createAtlasRegions(PATH_BASE, "Sound_off");

        textureVibro_on = createAtlasRegions(PATH_BASE, "Vibro_on");
        textureVibro_off = createAtlasRegions(PATH_BASE, "Vibro_off");

        textureAtlasBoom = createAtlasRegions(PATH_BASE, "AtlasBoom");
        textureBaks = createAtlasRegion(PATH_BASE, "baks");
        textureAtlasCifr = createAtlasRegions(PATH_BASE, "Atlas_cifr");
        textureKrestik = createAtlasRegion(PATH_BASE, "krestik");
        textureBattles = createAtlasRegion(PATH, "battles");
        textureI_win = createAtlasRegion(PATH, "i_win");
        textureWinPC = createAtlasRegion(PATH_BASE, "winPC");
        textureP1 = createAtlasRegion(PATH, "Player1");
        textureP2 = createAtlasRegion(PATH, "Player2");
        textureFinalP1vsP2 = createAtlasRegion(PATH_BACKGROUND, "FinalP1vsP2");
        textureP1Wins = createAtlasRegion(PATH, "P1_wins");
        textureP2Wins = createAtlasRegion(PATH, "P2_wins");
        textureP1Statisic = createAtlasRegion(PATH, "P1_statistic");
        textureP2Statisic = createAtlasRegion(PATH, "P2_statistic");
        textureWait = createAtlasRegion(PATH, "Wait");

        //------------------------------BLUETOOTH-------------------------
        textureScan = createAtlasRegions(PATH_BUTTONS, "Scan");
        // The Scan and ShowMe buttons are read from the language buttons pack like the other
        // button arrays.
        textureShowMe = createAtlasRegions(PATH_BUTTONS, "ShowMe");

        textureYouWin = createAtlasRegion(PATH, "YouWin");
        textureOpponentWins = createAtlasRegion(PATH, "OpponentWins");
        textureYou = createAtlasRegion(PATH, "you");
        textureOpponent = createAtlasRegion(PATH, "opponent");
        texturePlus = createAtlasRegion(PATH_BASE, "plus");
        textureBaks_low = createAtlasRegion(PATH_BASE, "baks_low");
        textureTotal = createAtlasRegion(PATH, "Total");
        textureAtlas_Smoke = createAtlasRegions(PATH_BASE, "smoke");
        texturePopupFon = createAtlasRegion(PATH_BASE, "PapupBumaga");
        texturePopupText = createAtlasRegion(PATH, "PapupText");
        texturePopupPause = createAtlasRegion(PATH_BASE, "PauseBumaga");
        texturePopupPauseText = createAtlasRegion(PATH, "PauseText");
        textureYesBtn = createAtlasRegions(PATH_BUTTONS, "Yes");
        textureNoBtn = createAtlasRegions(PATH_BUTTONS, "No");
        // Uses the same PauseBumaga region as texturePopupPause, so the rate and pause popups
        // share one background object.
        texturePopupRate = createAtlasRegion(PATH_BASE, "PauseBumaga");
        texturePopupRateText = createAtlasRegion(PATH, "RateText");
        textureCancelBtn = createAtlasRegions(PATH_BUTTONS, "Cancel");
        textureRateBtn = createAtlasRegions(PATH_BUTTONS, "Rate");

    }

    /**
     * Exposes the manager so outside code can drive the queued loads, for example with update or
     * finishLoading, and read their progress; this class never advances it itself.
     */
    public AssetManager getManager(){
        return manager;
    }
    /**
     * Returns the same parameter instance on every call, so a change made through one caller is
     * seen by all others.
     */
    public TextureLoader.TextureParameter getTextureParameter(){
        return param;
    }

    /**
     * Disposes each audio field that has been set. The null checks let it run before
     * loadCompletedSound or without it. It calls dispose on the objects directly rather than
     * unloading them through the manager.
     */
    public void disposeSound() {
        if(gulls != null)
            gulls.dispose();
        if(ocean != null)
            ocean.dispose();
        if(gudoc != null)
            gudoc.dispose();
        if(sButton_0 != null)
            sButton_0.dispose();
        if(sMimo != null)
            sMimo.dispose();
        if(sRanen != null)
            sRanen.dispose();
        if(sPlaneGo != null)
            sPlaneGo.dispose();
        if(sUbit != null)
            sUbit.dispose();
        if(sAirDefense != null)
            sAirDefense.dispose();
        if(sPlaneCrash != null)
            sPlaneCrash.dispose();
        if(sMineExplosion != null)
            sMineExplosion.dispose();
        if(sClickPlane != null)
            sClickPlane.dispose();
        if(sRocket != null)
            sRocket.dispose();
        if(sBombing_1 != null)
            sBombing_1.dispose();
        if(sBombing_2 != null)
            sBombing_2.dispose();
        if(sBombing_3 != null)
            sBombing_3.dispose();
        if(sBombing_4 != null)
            sBombing_4.dispose();
        if(sBombing_5 != null)
            sBombing_5.dispose();
        if(sReminder != null)
            sReminder.dispose();
        if(sBomberGo != null)
            sBomberGo.dispose();
        if(sBonusBuy != null)
            sBonusBuy.dispose();
        if(sRing != null)
            sRing.dispose();
        if(sLose != null)
            sLose.dispose();
        if(sWin != null)
            sWin.dispose();
        // sRadar is static, so this disposes the sound shared with every other instance.
        if(sRadar != null)
            sRadar.dispose();
        if(sPaper_small != null)
            sPaper_small.dispose();
        if(sAtomic_boom != null)
            sAtomic_boom.dispose();
        if(sFire != null)
            sFire.dispose();
    }

}
