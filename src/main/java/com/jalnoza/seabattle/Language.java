package com.jalnoza.seabattle;

/**
 * Chooses the game language once at start and holds the few texts that are not in the atlases.
 * A change in Settings is saved to Data.language and takes effect after a restart.
 */
public class Language {
	
	/**
	 * Declared in Settings order, so ordinal() is the index saved in Data.language.
	 */
	public enum Locale
	{
		EN,
		RU,
		DE,
		IT,
		FR,
		ES,
		PT,
		JA,
		KO,
		ZH_TW,
		ZH_CN}
	
	public static Locale language;
	
	public static String HAS_INVITED;
	public static String MODE_ERROR;
	public static String OPPONENT_HAS_LEFT_THE_GAME;
	public static String YOUR_NICKNAME;
	
	/**
	 * The language saved in Settings wins; without one, the device language string (for example
	 * "ru", "pt_BR" or "zh-Hant-TW") decides. Must run after new Data().
	 */
	public Language(ActionResolver actionResolver, String language){
		if(Data.language >= 0 && Data.language < Locale.values().length)
			Language.language = Locale.values()[Data.language];
		else
			Language.language = getLocale(language);
		
		// HAS_INVITED is drawn with the game font, so it may use only the characters baked into
		// it; it is not drawn at all for JA, KO and ZH. The other texts are shown by the platform.
		HAS_INVITED = "has invited you";
		MODE_ERROR = "Your opponent has chosen a different game mode";
		OPPONENT_HAS_LEFT_THE_GAME = "Your opponent has left the game";
		YOUR_NICKNAME = "Your nickname";
		
		switch(Language.language){
		case RU:
			HAS_INVITED = "приглашает вас";
			MODE_ERROR = "Соперник выбрал другой режим игры";
			OPPONENT_HAS_LEFT_THE_GAME = "Соперник покинул игру";
			YOUR_NICKNAME = "Ваш никнейм";
			break;
		case DE: HAS_INVITED = "hat dich eingeladen"; break;
		case IT: HAS_INVITED = "ti ha invitato"; break;
		case FR: HAS_INVITED = "vous invite"; break;
		case ES: HAS_INVITED = "te ha invitado"; break;
		case PT: HAS_INVITED = "te convidou"; break;
		default: break;
		}
	}
	
	/**
	 * Maps the part before "_" or "-" to a Locale; "zh" is Traditional for TW, HK, MO or Hant and
	 * Simplified otherwise. Unknown or null gives EN.
	 */
	private static Locale getLocale(String language){
		if(language == null)
			return Locale.EN;
		String[] parts = language.split("[_-]", 2);
		String code = parts[0];
		String rest = parts.length > 1 ? parts[1] : "";
		
		if(code.equals("ru")) return Locale.RU;
		if(code.equals("de")) return Locale.DE;
		if(code.equals("it")) return Locale.IT;
		if(code.equals("fr")) return Locale.FR;
		if(code.equals("es")) return Locale.ES;
		if(code.equals("pt")) return Locale.PT;
		if(code.equals("ja")) return Locale.JA;
		if(code.equals("ko")) return Locale.KO;
		if(code.equals("zh")){
			if(rest.contains("TW") || rest.contains("HK") || rest.contains("MO") || rest.contains("Hant"))
				return Locale.ZH_TW;
			return Locale.ZH_CN;
		}
		return Locale.EN;
	}
}
