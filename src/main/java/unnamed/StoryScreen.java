package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scene that shows a story text over a backdrop and a portrait. When GameState.storyIndex is
 * not -1 it picks the text by storyIndex and the portrait from headNames. Otherwise both
 * follow playerKingdom and the portrait comes from headFiles.
 */
public final class StoryScreen implements Scene {
	  private static String[] textBlocks = {
	    "刘、项之不敌，公所知也。汉祖唯智胜项羽，故羽虽强，终为所禽。今公有十胜，敌虽强，无能为也。公体任自然，此道胜也；公奉顺以率天下，此义胜也；桓、灵以来，政失于宽，公纠之以猛而上下知制，此治胜也；公外易简而内机明，用人无疑，唯才所宜，不问远近，此度胜也；公得策辄行，应变无穷，此谋胜也；公以至心待人，不为虚美，士之忠正远见而有实者皆愿为用，此德胜也；公于目前小事，时有所忽，至于大事，与四海接，恩之所加，皆过其望，虽所不见，虑无不周，此仁胜也；公御下以道，浸润不行，此明胜也；公所是进之以礼，所不是正之以法，此文胜也；公以少克众，用兵如神，军人恃之，敌人畏之，此武胜也。",
	    "瑜以凡才，昔受讨逆殊特之遇，委以腹心。遂荷荣任， 统御兵马，志执鞭弭，自效戎行。 规定巴蜀，次取襄阳，凭赖威灵，谓若在握。至以不谨，道遇暴疾，昨自医疗，日加无损。人生有死，修短命矣， 诚不足惜。但恨微志未展，不复奉教命耳。 方今曹公在北，疆场未静，刘备寄寓，有似养虎，天下之事未知终始，此朝士 旰食之秋，至尊垂虑之日也。鲁肃忠烈，临事不苟，可以代瑜。人之将死，其言也善，倘或可采，瑜死不朽矣。",
	    "自董卓已来，豪杰并起，跨州连郡者不可胜数。曹操比于袁绍，则名微而众寡。然操遂能克绍，以弱为强者，非惟天时，抑亦人谋也。今操已拥百万之众，挟天子而令诸侯，此诚不可与争锋。孙权据有江东，已历三世，国险而民附，贤能为之用，此可以为援而不可图也。荆州北据汉、沔，利尽南海，东连吴会，西通巴蜀，此用武之国，而其主不能守，此殆天所以资将军，将军岂有意乎？益州险塞，沃野千里，天府之土，高祖因之以成帝业。刘璋暗弱，张鲁在北，民殷国富而不知存恤，智能之士思得明君。将军既帝室之胄，信义著于四海，总揽英雄，思贤如渴，若跨有荆、益，保其岩阻，西和诸戎，南抚夷越，外结好孙权，内修政理；天下有变，则命一上将将荆州之军以向宛、洛，将军身率益州之众出于秦川，百姓孰敢不箪食壶浆，以迎将军者乎？诚如是，则霸业可成，汉室可兴矣。",
	    "哀哉，天亡我也！王图霸业，已尽归尘土！",
	    "吾历经多年征战，终于有生之年成就霸业！",
	  };

	  private Image backgroundImage;

	  private TypewriterScroller scroller;

	  private Image headImage;

	  public  void unloadImages() {
	    backgroundImage = null;
	    headImage = null;
	  }
	  
	  public  void loadImages() {
	    backgroundImage = GraphicsUtil.loadImage("/img/backmap.png");
	    
	    // This same storyIndex test also decides the branch in handleKey and paint, so all
	    // three stay in step.
	    if  (GameState.storyIndex != -1){
	      headImage = GraphicsUtil.loadImage("/head/"+  Assets.headNames[GameState.playerKingdom]   +".png");
	    }else{
	      headImage = GraphicsUtil.loadImage("/head/"+  Assets.headFiles[GameState.playerKingdom]   +".png");
	    }
	  }

	  public  void enter() {
	    // A new scroller on each entry makes paging start again from the first line.
	    scroller = new TypewriterScroller();
	  }
	  
	  public  void update() {
	  }

	  public  void handleKey(int key) {
	    if  (GameState.storyIndex != -1){
	      boolean done = false;
	      switch (key) {
	        case -6:
	        case -5:
	        case 53:
	          done = true;
	          break;
	      }
	      if (done) {
	        // In this mode any of the three keys closes the screen at once, with no paging.
	        GameRenderer.screenManager.changeScreen((byte)1);
	      }
	    }else{
	      boolean done = false;
	      switch (key) {
	      case -6:
	      case -5:
	      case 53:
	        // The first press finishes the revealed pair and the next press moves on. done is true
	        // only once advance has passed the last line.
	        done = scroller.advance();
	        break;
	      case -7:
	        done = true;
	      }

	      if (done)
	        GameRenderer.startNewGame();
	    }
	  }

	  public  void paint(Graphics g) {
	    GameRenderer.drawBackImage(g);
	    GameState.buttonBar.drawTitle(g, "剧情介绍");

	    
	    g.drawImage(backgroundImage, 0, 23, 0);
	    // loadImages must run before paint, because unloadImages sets headImage to null.
	    int imgH = headImage.getHeight();
	    // A 100 px head gives 320 - 100 - 23 = 197, so the portrait ends 23 px above y 320.
	    int bottom = 320 - imgH -23;
	    g.drawImage(headImage, 0, bottom, 20);
	    if  (  GameState.storyIndex != -1){
	        // storyIndex is used as an index here, so it has to be 0 to 4.
	        scroller.showText(g, textBlocks[GameState.storyIndex]);
	    }else{
	      scroller.showText(g, textBlocks[GameState.playerKingdom]);
	    }
	    if  (  GameState.storyIndex != -1){
	      GameState.buttonBar.drawButtons(g, (byte)  0, (byte) -1, (byte) -1);
	      }else{
	    GameState.buttonBar.drawButtons(g, (byte)  0, (byte) -1, (byte) 8);
	      }
	  }
}
