/*
 * Builds the Box2D bodies and game entities for one Tiled map. createWorld points the shared map
 * renderer at the map and turns each object in the "Ground" and optional "MonsterBlock" layers
 * into a static body. It then hands named ellipses from the enemy, "Ninja", "NinjaWoman" and
 * "Portal" layers to the init methods of objects held in the shared GameObjects. Enemies and
 * portals are matched by name, so an object seen before is re-initialised instead of added again.
 * getShape converts each map object's geometry into a Box2D shape scaled by Constants.PPM, and
 * createEnemies does the work for one enemy layer.
 */
package jl.the.ninjarun.Util;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.CircleMapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Polyline;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import jl.the.ninjarun.Objects.Enemies.Enemy;
import jl.the.ninjarun.Objects.Enemies.Skeleton;
import jl.the.ninjarun.Objects.Enemies.Vampire;
import jl.the.ninjarun.Objects.Enemies.Zombie;
import jl.the.ninjarun.Objects.Portals.Portal;

public class WorldCreator{
	/**
	 * Shared container this class reads and mutates: assets, renderer, physics world, ninja, ninja
	 * woman, enemy and portal lists. The same instance is passed into every new Zombie, Skeleton,
	 * Vampire and Portal.
	 */
	private final GameObjects go;
	
	public WorldCreator(GameObjects gameObjects) {
		go = gameObjects;
	}
	
	/**
	 * map is both the key for go.assets.getTiledMap and the value compared against the
	 * Constants.TILEMAP_ ids. portalName picks the ninja's spawn point. The map must have "Ground"
	 * and "Ninja" layers, because those two are used without the null check the other layers get.
	 */
	public final void createWorld(String map, String portalName) {
		go.mapRenderer.setMap(go.assets.getTiledMap(map));
		//create grounds
		for (MapObject mapObject : go.assets.getTiledMap(map).getLayers().get("Ground").getObjects()) {
			Shape groundShape = getShape(mapObject);
			BodyDef groundBodyDef = new BodyDef();
			groundBodyDef.type = BodyDef.BodyType.StaticBody;
			Body groundBody = go.world.createBody(groundBodyDef);
			FixtureDef groundFixtureDef = new FixtureDef();
			groundFixtureDef.shape = groundShape;
			groundFixtureDef.friction = .2f;
			// Tagging the fixture with GROUND_BIT lets the collision masks of other fixtures
			// include or exclude ground.
			groundFixtureDef.filter.categoryBits = Constants.GROUND_BIT;
			groundBody.createFixture(groundFixtureDef);
			// A Box2D fixture keeps its own copy of the shape, so the temporary native shape can
			// be freed right after createFixture.
			groundShape.dispose();
		}
		
		//create monster blocks
		if (go.assets.getTiledMap(map).getLayers().get("MonsterBlock") != null) {
			for (MapObject mapObject : go.assets.getTiledMap(map).getLayers().get("MonsterBlock").getObjects()) {
				Shape monsterBlockShape = getShape(mapObject);
				BodyDef monsterBlockBodyDef = new BodyDef();
				monsterBlockBodyDef.type = BodyDef.BodyType.StaticBody;
				Body monsterBlockBody = go.world.createBody(monsterBlockBodyDef);
				FixtureDef monsterBlockFixture = new FixtureDef();
				monsterBlockFixture.shape = monsterBlockShape;
				monsterBlockFixture.restitution = 0.5f;
				monsterBlockFixture.filter.categoryBits = Constants.MONSTER_BLOCK_BIT;
				monsterBlockBody.createFixture(monsterBlockFixture);
				monsterBlockShape.dispose();
			}
		}
		
		//create enemies
		createEnemies(map, "Zombies");
		createEnemies(map, "Skeletons");
		createEnemies(map, "Vampires");
		
		//create ninja
		ninjaLoop:
		for (MapObject mapObject : go.assets.getTiledMap(map).getLayers().get("Ninja").getObjects()) {
			
			// Only ellipse objects can become the spawn point, and a map id missing from the
			// switch places no ninja. For example, with TILEMAP_CENTRO and PORTAL_TIGRO, ellipses
			// with other names fall through to the plain break and the loop moves on until
			// "NinjaPortalTigro" is reached.
			if (mapObject instanceof EllipseMapObject) {
				switch (map) {
				case Constants.TILEMAP_LEANO:
					if (portalName.equals(Constants.PORTAL_LEANO) && mapObject.getName().equals("NinjaPortalLeano"))  {
						//Ninja
						CircleShape ninjaShape = (CircleShape) getShape(mapObject);
						go.ninja.init(ninjaShape);
						break ninjaLoop;
					}
					// A plain break leaves only the switch, so the loop keeps scanning later
					// ellipses for the matching name.
					break;
				case Constants.TILEMAP_DOMO:
					// An empty portalName on the Domo map selects the "NinjaDomo" start point
					// instead of a portal arrival point.
					if (portalName.equals("")) {
						if (mapObject.getName().equals("NinjaDomo")) {
							//Ninja
							CircleShape ninjaShape = (CircleShape) getShape(mapObject);
							go.ninja.init(ninjaShape);
							break ninjaLoop;
						}
					} else if (portalName.equals(Constants.PORTAL_DOMO) && mapObject.getName().equals("NinjaPortalDomo")) {
						//Ninja
						CircleShape ninjaShape = (CircleShape) getShape(mapObject);
						go.ninja.init(ninjaShape);
						break ninjaLoop;
					}
					break;
				case Constants.TILEMAP_CENTRO:
					if (portalName.equals(Constants.PORTAL_DOMO) && mapObject.getName().equals("NinjaPortalDomo")) {
						//Ninja
						CircleShape ninjaShape = (CircleShape) getShape(mapObject);
						go.ninja.init(ninjaShape);
						break ninjaLoop;
					} else if (portalName.equals(Constants.PORTAL_LEANO) && mapObject.getName().equals("NinjaPortalLeano")) {
						//Ninja
						CircleShape ninjaShape = (CircleShape) getShape(mapObject);
						go.ninja.init(ninjaShape);
						break ninjaLoop;
					} else if (portalName.equals(Constants.PORTAL_TIGRO) && mapObject.getName().equals("NinjaPortalTigro")) {
						//Ninja
						CircleShape ninjaShape = (CircleShape) getShape(mapObject);
						go.ninja.init(ninjaShape);
						break ninjaLoop;
					} else if (portalName.equals(Constants.PORTAL_TOMBEJO) && mapObject.getName().equals("NinjaPortalTombejo")) {
						//Ninja
						CircleShape ninjaShape = (CircleShape) getShape(mapObject);
						go.ninja.init(ninjaShape);
						break ninjaLoop;
					}
					break;
				case Constants.TILEMAP_TIGRO:
					if (portalName.equals(Constants.PORTAL_TIGRO) && mapObject.getName().equals("NinjaPortalTigro")) {
						//Ninja
						CircleShape ninjaShape = (CircleShape) getShape(mapObject);
						go.ninja.init(ninjaShape);
					}
					// only the first ellipse of this layer is considered
					break ninjaLoop;
				case Constants.TILEMAP_TOMBEJO:
					if (portalName.equals(Constants.PORTAL_TOMBEJO) && mapObject.getName().equals("NinjaPortalTombejo")) {
						//Ninja
						CircleShape ninjaShape = (CircleShape) getShape(mapObject);
						go.ninja.init(ninjaShape);
					}
					// only the first ellipse of this layer is considered
					break ninjaLoop;
				}
			}
		}
		
		//create ninja woman
		if (go.assets.getTiledMap(map).getLayers().get("NinjaWoman") != null) {
			for (MapObject mapObject : go.assets.getTiledMap(map).getLayers().get("NinjaWoman").getObjects()) {
				// Every ellipse in this layer calls ninjagirl.init in turn, so with several
				// ellipses the last one processed is the one passed in last.
				if (mapObject instanceof EllipseMapObject) {
					//Ninja Woman
					CircleShape ninjaWomanShape = (CircleShape) getShape(mapObject);
					go.ninjagirl.init(ninjaWomanShape);
				}
			}
		}
		
		//create portals
		if (go.assets.getTiledMap(map).getLayers().get("Portal") != null) {
			for (MapObject mapObject : go.assets.getTiledMap(map).getLayers().get("Portal").getObjects()) {
				if (mapObject instanceof EllipseMapObject) {
					// Portals are matched by name against go.portals, so reloading a map
					// re-initialises a known portal with its new circle and only adds a Portal for
					// a name not seen before.
					boolean portalExists = false;
					for (Portal p : go.portals) {
						if (p.getPortalName().equals(mapObject.getName())) {
							p.init((CircleShape) getShape(mapObject));
							portalExists = true;
							break;
						}
					}
					if (!portalExists) {
						Portal p = new Portal(go, mapObject.getName());
						p.init((CircleShape) getShape(mapObject));
						go.portals.add(p);
					}
				}
			}
		}
	}

	/**
	 * For each named ellipse, go.gameData decides the outcome. A living enemy is re-initialised if
	 * one with that name is already in go.enemies, and created otherwise. A dead one is removed
	 * from the list. For example, if "Zombie1" is not alive, any Enemy named "Zombie1" is dropped
	 * and nothing is built for it.
	 */
	private void createEnemies(String map, String enemyName) {
		if (go.assets.getTiledMap(map).getLayers().get(enemyName) != null) {
			for (MapObject mapObject : go.assets.getTiledMap(map).getLayers().get(enemyName).getObjects()) {
				if (mapObject instanceof EllipseMapObject) {
					if (go.gameData.isEnemieAlive(mapObject.getName())) {
						boolean enemyExists = false;
						for (Enemy e : go.enemies) {
							if (e.getEnemyName().equals(mapObject.getName())) {
								e.init((CircleShape) getShape(mapObject));
								enemyExists = true;
								break;
							}
						}
						if (!enemyExists) {
							// A layer name other than these three creates nothing for names not
							// already in the list.
							if (enemyName.equals("Zombies")) {	
								Zombie z = new Zombie(go, mapObject.getName());
								z.init((CircleShape) getShape(mapObject));
								go.enemies.add(z);
							} else if (enemyName.equals("Skeletons")){
								Skeleton s = new Skeleton(go, mapObject.getName());
								s.init( (CircleShape) getShape(mapObject));
								go.enemies.add(s);
							} else if (enemyName.equals("Vampires")){
								Vampire v = new Vampire(go, mapObject.getName());
								v.init((CircleShape) getShape(mapObject));
								go.enemies.add(v);
							}
						}
					} else {
						for (Enemy e : go.enemies) {
							if (e.getEnemyName().equals(mapObject.getName())) {
								// removeValue with true compares by identity. The break that
								// follows stops the loop from iterating over the array after it
								// has changed.
								go.enemies.removeValue(e, true);
								break;
							}
						}
					}
				}
			}
		}
	}
	
	// map coordinates are scaled by 0.01 into world units
	private Shape getShape(MapObject mapObject) {
        
        // Stays null for any map object type not handled below.
        Shape shape = null; 
       
        if (mapObject instanceof RectangleMapObject) {
            Rectangle rectangle = ((RectangleMapObject)mapObject).getRectangle();
            // setAsBox takes half-extents and a centre offset, while the map gives the lower-left
            // corner and size. For example, x=10, y=20, w=40, h=60 yields centre (30,50) and
            // half-extents (20,30) before scaling by PPM.
            Vector2 position = new Vector2((rectangle.x + rectangle.width * 0.5f) * Constants.PPM, (rectangle.y + rectangle.height * 0.5f) * Constants.PPM);
            PolygonShape polygon = new PolygonShape();
            polygon.setAsBox(rectangle.width * 0.5f * Constants.PPM, rectangle.height * 0.5f * Constants.PPM, position, 0.0f);
            shape = polygon;
        }
        else if (mapObject instanceof PolygonMapObject) {
            Polygon p = ((PolygonMapObject)mapObject).getPolygon();
            // The transformed vertices already include the polygon's position, rotation and scale.
            // Scaling into a fresh array leaves the array returned here unchanged.
            float polygonVertices[] = p.getTransformedVertices();
            float[] pv = new float[polygonVertices.length];
            for(int i = 0 ; i < polygonVertices.length; i ++){
            	 pv[i] = (polygonVertices[i] * Constants.PPM);
            }
            polygonVertices = pv;
            PolygonShape polygon = new PolygonShape();
            polygon.set(polygonVertices);
            shape = polygon;
        }
        else if (mapObject instanceof PolylineMapObject) {
            Polyline poly = ((PolylineMapObject)mapObject).getPolyline();
            
            float polygonVertices[] = poly.getTransformedVertices();
            // Flat x,y pairs become points, so 6 floats give 3 vertices. createChain builds an
            // open chain whose first and last points are not joined.
            Vector2 vertices[] = new Vector2[polygonVertices.length / 2];
            for(int i = 0; i < polygonVertices.length / 2; i++) {
                vertices[i] = new Vector2();
                vertices[i].x = polygonVertices[i * 2] * Constants.PPM; 
                vertices[i].y =  polygonVertices[i * 2 + 1] * Constants.PPM;  
            }
            ChainShape cs = new ChainShape();
            cs.createChain(vertices);
            shape = cs;
        }
        else if (mapObject instanceof CircleMapObject) {
            Circle circle = ((CircleMapObject)mapObject).getCircle();
            CircleShape circleShape = new CircleShape();
            circleShape.setRadius(circle.radius * Constants.PPM);
            circleShape.setPosition(new Vector2(circle.x * Constants.PPM, circle.y * Constants.PPM));
            shape = circleShape;
        }else if (mapObject instanceof EllipseMapObject) {
            // The ellipse's x and y give the lower-left corner of its bounds, and only its width
            // sets the radius. For example, x=100, y=200, width=32 gives radius 16 and centre
            // (116,216) before scaling by PPM.
            Ellipse ellipse = ((EllipseMapObject)mapObject).getEllipse();
            CircleShape circleShape = new CircleShape();
            circleShape.setRadius((ellipse.width * 0.5f) * Constants.PPM);
            circleShape.setPosition(new Vector2((ellipse.x + ellipse.width * 0.5f) * Constants.PPM, (ellipse.y + ellipse.width * 0.5f) * Constants.PPM));
            shape = circleShape;
        }
       
        return shape;
    }
}
