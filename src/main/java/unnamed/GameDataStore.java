/*
 * Holds the game's in-memory catalogues and inventories as one shared instance. It also caches
 * server-supplied item lists and large images on the device, so each is fetched again only when
 * its version changes. applyItems compares each incoming type header with the stored one, and
 * either reloads that list from the device store or asks GameController to fetch it. Each later
 * setX call persists the delivered list and counts down the static clock; when clock reaches zero,
 * onItemsReady fires. Images follow the same pattern through loadImages, saveImage and
 * onImagesReady, and they share the same counter.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.SkyGardenMidlet;

public final class GameDataStore {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares the same lists.
	 */
	private static GameDataStore instance = new GameDataStore();
	/**
	 * gifts, coins, animals, slots, avatars, worms and stocks are rebuilt by sortItems, while
	 * seeds is changed only through addItem.
	 */
	public Vector gifts = new Vector();
	public Vector coins = new Vector();
	public Vector animals = new Vector();
	public Vector slots = new Vector();
	public Vector avatars = new Vector();
	public Vector worms = new Vector();
	public Vector seeds = new Vector();
	public Vector stocks = new Vector();
	public Vector cacheI = null;
	public Vector cacheJ = null;
	public Vector cacheK = null;
	public Vector cacheL = null;
	public Vector cacheM = null;

	public Vector cacheN;
	/**
	 * These eight catalogue lists stay null until a loadX method reads them from the device store
	 * or a setX method replaces them, so their getters may return null and every lookup checks for
	 * it.
	 */
	private Vector specials = null;
	private Vector toys = null;
	private Vector fertilizers = null;
	private Vector shopItems = null;
	private Vector seedPacks = null;
	private Vector boosts = null;
	private Vector flowers = null;
	private Vector plots = null;

	public Vector servers = new Vector();
	public String statusText = null;
	public Vector friends = new Vector();
	public Vector journal;
	public Vector levelRanking;
	public Vector landRanking;
	public Vector wealthRanking;
	public Vector searchResults;
	public String paymentUrl;

	public static GameDataStore getInstance() {
		return instance;
	}

	public final boolean loadServers() {
		byte[] data;
		// The stored layout is a signed short count followed by name, address and port for each
		// server; a missing record makes the method report false.
		if ((data = VectorUtils.load("sg_serverList125")) == null) {
			return false;
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream in = new DataInputStream(bais);
		try {
			// Entries are appended to servers without clearing it first, so loading twice doubles
			// the list. On a read failure, the entries read before it stay in the list and false
			// is returned.
			int size = in.readShort();
			for (int i = 0; i < size; i++) {
				ServerEntry s = new ServerEntry();
				s.name = in.readUTF();
				s.address = in.readUTF();
				s.port = in.readInt();
				this.servers.addElement(s);
			}
			return true;
		} catch (Exception exception) {
			return false;
		}
	}

	public final void saveServers() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(baos);
		try {
			// The count is written as a short and read back signed, so 40000 servers would be read
			// back as -25536 and loadServers would add none.
			int nsize = servers.size();
			o.writeShort(nsize);
			for (int i = 0; i < nsize; i++) {
				ServerEntry server = (ServerEntry) servers.elementAt(i);
				o.writeUTF(server.name);
				o.writeUTF(server.address);
				o.writeInt(server.port);
			}
			// The bytes are already complete in baos here, so saving before closing the stream
			// loses nothing.
			VectorUtils.save("sg_serverList125", baos.toByteArray());
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tolerates null so callers can clear lists that were never created.
	 */
	public static void clearVector(Vector v) {
		if (v != null) {
			v.removeAllElements();
		}
	}

	/**
	 * Linear search for the first coin with a matching id; an absent id and a null list both give
	 * 0, so the result cannot tell "none owned" from "not loaded".
	 */
	public final int getCoinCount(int idType) {
		if (coins != null) {
			int nsize = coins.size();
			for (int i = 0; i < nsize; i++) {
				CoinEntry coin = (CoinEntry) coins.elementAt(i);
				if (coin.id == idType) {
					return coin.count;
				}
			}
			return 0;
		} else {
			return 0;
		}
	}

	public final int getGiftCount(int idType) {
		if (gifts != null) {
			int nsize = gifts.size();
			for (int i = 0; i < nsize; i++) {
				GiftEntry gift = (GiftEntry) gifts.elementAt(i);
				if (gift.id == idType) {
					return gift.count;
				}
			}
			return 0;
		} else {
			return 0;
		}
	}

	/**
	 * Empties the seven inventory lists, then routes each entry of vTemp by category: 0 coin, 1
	 * gift, 2 animal, 3 slot, 4 worm, 5 avatar, 8 stock. Categories 6, 7 and any other value are
	 * dropped, and seeds is neither cleared nor filled here.
	 */
	public final void sortItems(Vector vTemp) {
		animals.removeAllElements();
		gifts.removeAllElements();
		coins.removeAllElements();
		slots.removeAllElements();
		worms.removeAllElements();
		avatars.removeAllElements();
		stocks.removeAllElements();
		int nsize = vTemp.size();
		for (int i = 0; i < nsize; i++) {
			ItemEntry item = (ItemEntry) vTemp.elementAt(i);
			switch (item.category) {
			case 0:// coin
				coins.addElement(item);
				break;
			case 1:// gift
				gifts.addElement(item);
				break;
			case 2:// animals
				animals.addElement(item);
				break;
			case 3:// slots
				slots.addElement(item);
				break;
			case 4:// worm
				worms.addElement(item);
				break;
			case 5:// avatar
				avatars.addElement(item);
				break;
			case 8:// stock
				stocks.addElement(item);
				break;
			default:
				break;
			}// end switch
		}// end for
		// The source vector is emptied after distribution; the entries themselves live on in the
		// inventory lists.
		vTemp.removeAllElements();
	}// end method

	/**
	 * Adds value to the count of the entry with a matching id in the list chosen by k, using the
	 * same codes as sortItems plus 7 for seeds; any other k does nothing. If the sum drops to zero
	 * or below, the entry is removed: count 5 with value -5 gives 0 and removes it, while value -2
	 * leaves 3. If no entry matches, a new one is appended with count equal to value, without the
	 * zero check.
	 */
	public final void addItem(int k, int id, int value) {
		switch (k) {
		case 0: {
			boolean ok = false;
			for (int i = 0; i < coins.size(); i++) {
				CoinEntry coin = (CoinEntry) coins.elementAt(i);
				if (coin.id != id)
					continue;
				ok = true;
				coin.count = coin.count + value;
				// Returning here skips the add-new branch below; on a positive count the break
				// reaches the same outcome because ok is already true.
				if (coin.count <= 0) {
					coins.removeElement(coin);
					return;
				}
				break;
			}
			if (!ok) {
				CoinEntry coin = new CoinEntry(id);
				coin.id = id;
				coin.count = value;
				// A new coin copies its icon from coin.info, which must already be set once the
				// entry is constructed.
				coin.icon = coin.info.icon;
				coins.addElement(coin);
			}
			break;
		}

		case 1: {
			boolean ok = false;
			for (int i = 0; i < gifts.size(); i++) {
				GiftEntry gift = (GiftEntry) gifts.elementAt(i);
				if (gift.id != id)
					continue;
				ok = true;
				gift.count = gift.count + value;
				if (gift.count <= 0) {
					gifts.removeElement(gift);
					return;
				}
				break;
			}
			if (!ok) {
				GiftEntry gift = new GiftEntry(id);
				gift.count = value;
				gifts.addElement(gift);
			}
			break;
		}

		case 7: {
			boolean ok = false;
			for (int i = 0; i < seeds.size(); i++) {
				SeedEntry seed = (SeedEntry) seeds.elementAt(i);
				if (seed.id != id)
					continue;
				ok = true;
				seed.count = seed.count + value;
				if (seed.count <= 0) {
					seeds.removeElement(seed);
					return;
				}
				break;
			}
			if (!ok) {
				SeedEntry seed = new SeedEntry(id);
				seed.count = value;
				seeds.addElement(seed);
			}
			break;
		}

		case 2: {// animal
			boolean ok = false;
			for (int i = 0; i < animals.size(); i++) {
				AnimalEntry animal = (AnimalEntry) animals.elementAt(i);
				if (animal.id != id)
					continue;
				ok = true;
				animal.count = animal.count + value;
				if (animal.count <= 0) {
					animals.removeElement(animal);
					return;
				}
				break;
			}

			if (!ok) {
				AnimalEntry animal = new AnimalEntry(id);
				// Unlike the other cases, a new animal always starts at count 1 whatever value was
				// passed, and takes its baseValue from its info.
				animal.count = 1;
				animal.baseValue = animal.info.baseValue;
				animals.addElement(animal);
			}
			break;
		}

		case 5: {// avatar
			boolean ok = false;
			for (int i = 0; i < avatars.size(); i++) {
				AvatarEntry avatar = (AvatarEntry) avatars.elementAt(i);
				if (avatar.id != id)
					continue;
				ok = true;
				avatar.count = avatar.count + value;
				if (avatar.count <= 0) {
					avatars.removeElement(avatar);
					return;
				}
				break;
			}
			if (!ok) {
				AvatarEntry avatar = new AvatarEntry(id);
				avatar.count = value;
				avatars.addElement(avatar);
			}
			break;
		}

		case 3: {// slot
			boolean ok = false;
			for (int i = 0; i < slots.size(); i++) {
				AnimalSlot slot = (AnimalSlot) slots.elementAt(i);
				if (slot.id != id)
					continue;
				ok = true;
				slot.count = slot.count + value;
				if (slot.count <= 0) {
					slots.removeElement(slot);
					return;
				}
				break;
			}
			if (!ok) {
				AnimalSlot slot = new AnimalSlot(id);
				slot.count = value;
				slots.addElement(slot);
			}
			break;
		}

		case 4: {// worm
			boolean ok = false;
			for (int i = 0; i < worms.size(); i++) {
				WormEntry worm = (WormEntry) worms.elementAt(i);
				if (worm.id != id)
					continue;
				ok = true;
				worm.count = worm.count + value;
				if (worm.count <= 0) {
					worms.removeElement(worm);
					return;
				}
				break;
			}
			if (!ok) {
				WormEntry worm = new WormEntry(id);
				worm.count = value;
				worms.addElement(worm);
			}
			break;
		}

		case 8: {// stock
			boolean ok = false;
			for (int i = 0; i < stocks.size(); i++) {
				StockEntry stock = (StockEntry) stocks.elementAt(i);
				if (stock.id != id)
					continue;
				ok = true;
				stock.count = stock.count + value;
				if (stock.count <= 0) {
					stocks.removeElement(stock);
					return;
				}
				break;
			}
			if (!ok) {
				StockEntry stock = new StockEntry(id);
				stock.count = value;
				stocks.addElement(stock);
			}
			break;
		}
		}// end switch
	}

	/**
	 * Returns the live list rather than a copy, or null before loadSpecials or setSpecials has
	 * run; the other catalogue getters below behave the same way.
	 */
	public final Vector getSpecials() {
		return specials;
	}

	public final Vector getToys() {
		return toys;
	}

	public final Vector getFertilizers() {
		return fertilizers;
	}

	public final Vector getShopItems() {
		return shopItems;
	}

	public final Vector getSeedPacks() {
		return seedPacks;
	}

	public final Vector getBoosts() {
		return boosts;
	}

	public final Vector getFlowers() {
		return flowers;
	}

	public final Vector getPlots() {
		return plots;
	}

	/**
	 * Linear search that returns the first toy with this id, or null when the id is absent or the
	 * toy list was never loaded. The lookups that follow repeat this pattern on their own lists.
	 */
	public final ToyEntry getToy(int id) {
		if (toys != null) {
			int num = toys.size();
			ToyEntry item;
			for (int i = 0; i < num; i++) {
				item = (ToyEntry) toys.elementAt(i);
				if (item.id == id) {
					return item;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	public final SpecialEntry getSpecial(int id) {
		if (specials != null) {
			int num = specials.size();
			SpecialEntry item;
			for (int i = 0; i < num; i++) {
				item = (SpecialEntry) specials.elementAt(i);
				if (item.id == id) {
					return item;
				}
			}
			return null;
		} else {
			return null;
		}
	}
	
	public final FlowerEntry getFlower(int id) {
		if (flowers != null) {
			int num = flowers.size();
			FlowerEntry item;
			for (int i = 0; i < num; i++) {
				item = (FlowerEntry) flowers.elementAt(i);
				if (item.id == id) {
					return item;
				}
			}
			return null;
		} else {
			return null;
		}
	}
	
	public final PlotEntry getPlot(int id) {
		if (plots != null) {
			int num = plots.size();
			PlotEntry item;
			for (int i = 0; i < num; i++) {
				item = (PlotEntry) plots.elementAt(i);
				if (item.id == id) {
					return item;
				}
			}
			return null;
		} else {
			return null;
		}
	}
	
	public final SeedPackEntry getSeedPack(int id) {
		if (seedPacks != null) {
			int num = seedPacks.size();
			SeedPackEntry item;
			for (int i = 0; i < num; i++) {
				item = (SeedPackEntry) seedPacks.elementAt(i);
				if (item.id == id) {
					return item;
				}
			}
			return null;
		} else {
			return null;
		}
	}
	
	public final ShopEntry getShopItem(int id) {
		if (shopItems != null) {
			int num = shopItems.size();
			ShopEntry item;
			for (int i = 0; i < num; i++) {
				item = (ShopEntry) shopItems.elementAt(i);
				if (item.id == id) {
					return item;
				}
			}
			return null;
		} else {
			return null;
		}
	}
	
	/**
	 * Fertilizer and shop item ids are stored as shorts in the cache, while the other six
	 * catalogue lists store a byte id.
	 */
	public final FertilizerEntry getFertilizer(int id) {
		if (fertilizers != null) {
			int num = fertilizers.size();
			FertilizerEntry item;
			for (int i = 0; i < num; i++) {
				item = (FertilizerEntry) fertilizers.elementAt(i);
				if (item.id == id) {
					return item;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	// number of item lists and images still being requested
	private static int clock = 0;

	/**
	 * Starts an item sync round by resetting clock. For each incoming header, the stored header of
	 * the same type is compared by version. A missing or different version triggers a download
	 * request, increments clock and stores the new header at once. A matching version reloads that
	 * list from the device store. If nothing needed fetching, notifyIfSynced fires onItemsReady
	 * straight away.
	 */
	public final void applyItems(Vector vTemp) {
		clock = 0;
		Hand item;
		int nsize = vTemp.size();
		for (int i = 0; i < nsize; i++) {
			item = (Hand) vTemp.elementAt(i);
			Hand stored = loadHand(item.type);
			if (stored == null || stored.version != item.version) {
				GameController.getInstance().request(item.type);
				clock++;
				// The new header is stored before its list arrives; the matching setX call writes
				// the list itself later.
				saveHand(item);
			} else {
				loadStored(item);
			}
		}
		// The headers are kept only in the device store after this, not in memory.
		vTemp.removeAllElements();
		notifyIfSynced();
	}

	/**
	 * Maps type codes to lists: 0 shop items, 1 fertilizers, 2 specials, 3 toys, 4 flowers, 5 seed
	 * packs, 7 plots, 8 boosts. Type 6 and any other code load nothing.
	 */
	private void loadStored(Hand item) {
		switch (item.type) {
		case 0: {
			loadShopItems();
			break;
		}
		case 1: {
			loadFertilizers();
			break;
		}
		case 2: {
			loadSpecials();
			break;
		}
		case 3: {
			loadToys();
			break;
		}
		case 4: {
			loadFlowers();
			break;
		}
		case 5: {// seed pack
			loadSeedPacks();
			break;
		}
		case 7: {
			loadPlots();
			break;
		}
		case 8: {
			loadBoosts();
			break;
		}
		}
	}

	private static Hand loadHand(byte itemType) {
		byte[] data;
		// The key is the prefix plus the type as decimal text, so type 3 reads "sg_ItemType1253".
		// A read failure is treated like a missing record.
		if ((data = VectorUtils.load("sg_ItemType125" + itemType)) == null) {
			return null;
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream in = new DataInputStream(bais);
		try {
			Hand item = new Hand();
			item.type = in.readByte();
			item.name = in.readUTF();
			item.version = in.readInt();
			return item;
		} catch (Exception e) {
		}

		return null;
	}

	private static void saveHand(Hand item) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(baos);
		try {
			// write(int) stores only the low byte, which loadHand reads back with readByte.
			o.write(item.type);
			o.writeUTF(item.name);
			o.writeInt(item.version);
			byte[] buffer = baos.toByteArray();
			VectorUtils.save("sg_ItemType125" + item.type, buffer);
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fires onItemsReady with the current player's id only when no requested list is outstanding;
	 * every setX method calls it after counting down.
	 */
	private static void notifyIfSynced() {
		if (clock == 0) {
			GameController.getInstance().onItemsReady(SkyGardenMidlet.player.id);
		}
	}

	private void loadSeedPacks() {
		// Does nothing if the list is already in memory, so the stored copy is parsed at most once
		// until setSeedPacks replaces the list.
		if (seedPacks == null) {
			byte[] data;
			if ((data = VectorUtils
					.load("sg_ListFertilizerInfo125")) == null) {
				return;
			}

			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bais);

			try {
				// The list is created before parsing. A truncated record therefore leaves it
				// holding the entries read so far, while a missing record leaves it null.
				seedPacks = new Vector();

				int size = in.readShort();
				for (int i = 0; i < size; i++) {
					SeedPackEntry special = new SeedPackEntry();
					special.type = in.readByte();
					special.id = in.readByte();
					special.name = in.readUTF();
					special.kind = in.readByte();
					// values is filled by index, so each entry type must already hold an array of
					// at least two elements when constructed.
					special.values[0] = in.readInt();
					special.values[1] = in.readInt();
					special.level = in.readShort();
					special.enabled = in.readBoolean();
					special.setDescription(in.readUTF());
					special.init();
					seedPacks.addElement(special);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the seed pack list with vals itself, not a copy. It then rewrites the store record
	 * in the exact field order loadSeedPacks reads, and counts this delivery off clock. A change
	 * to either side of this format must be made to the other.
	 */
	public final void setSeedPacks(Vector vals) {
		if (seedPacks != null) {
			// The old list is emptied before it is dropped, so any caller still holding it from
			// getSeedPacks sees it become empty.
			seedPacks.removeAllElements();
			seedPacks = null;
		}
		seedPacks = vals;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(baos);
		try {
			int nsize = vals.size();
			SeedPackEntry specialItem;

			o.writeShort(vals.size());
			for (int i = 0; i < nsize; i++) {
				specialItem = (SeedPackEntry) vals.elementAt(i);
				o.writeByte(specialItem.type);
				o.writeByte(specialItem.id);
				o.writeUTF(specialItem.name);
				o.writeByte(specialItem.kind);
				o.writeInt(specialItem.values[0]);
				o.writeInt(specialItem.values[1]);
				o.writeShort(specialItem.level);
				o.writeBoolean(specialItem.enabled);
				o.writeUTF(specialItem.description);
			}// end for
			// Saved under the same key that loadSeedPacks reads; each load and set pair must keep
			// its key in step, along with the list in clearCache.
			VectorUtils.save("sg_ListFertilizerInfo125",
					baos.toByteArray());
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The count goes down even when saving failed, so a storage error does not hold back
		// onItemsReady.
		clock--;
		notifyIfSynced();
	}

	/**
	 * Boost records carry no level or enabled flag, unlike toys, flowers and seed packs.
	 */
	private void loadBoosts() {
		if (boosts == null) {
			byte[] data;
			if ((data = VectorUtils
					.load("sg_ListSpecialItem125")) == null) {
				return;
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bais);

			try {
				boosts = new Vector();

				int size = in.readShort();

				for (int i = 0; i < size; i++) {
					BoostEntry special = new BoostEntry();
					special.type = in.readByte();
					special.id = in.readByte();
					special.name = in.readUTF();
					special.values[0] = in.readInt();
					special.values[1] = in.readInt();
					special.setDescription(in.readUTF());
					special.init();
					boosts.addElement(special);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Entries are read through the Hand type, and the six fields written must stay in loadBoosts'
	 * order: type, id, name, two values, description.
	 */
	public final void setBoosts(Vector vals) {
		if (boosts != null) {
			boosts.removeAllElements();
			boosts = null;
		}
		boosts = vals;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(baos);

		try {
			int nsize = vals.size();
			Hand specialItem;
			o.writeShort(nsize);
			for (int i = 0; i < nsize; i++) {
				specialItem = (Hand) vals.elementAt(i);
				o.writeByte(specialItem.type);
				o.writeByte(specialItem.id);
				o.writeUTF(specialItem.name);
				o.writeInt(specialItem.values[0]);
				o.writeInt(specialItem.values[1]);
				o.writeUTF(specialItem.description);
			}// end for
			VectorUtils.save("sg_ListSpecialItem125",
					baos.toByteArray()
					);
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		clock--;
		notifyIfSynced();
	}

	private void loadToys() {
		if (toys == null) {
			byte[] data;
			if ((data = VectorUtils.load("sg_ListToyInfo125")) == null) {
				return;
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bais);

			try {
				toys = new Vector();

				int size = in.readShort();
				for (int i = 0; i < size; i++) {
					ToyEntry tyItem = new ToyEntry();
					tyItem.type = in.readByte();
					tyItem.id = in.readByte();
					tyItem.name = in.readUTF();
					tyItem.values[0] = in.readInt();
					tyItem.values[1] = in.readInt();
					tyItem.level = in.readShort();
					tyItem.enabled = in.readBoolean();
					// Toys carry an extra label string, stored just before the description.
					tyItem.label = in.readUTF();
					tyItem.setDescription(in.readUTF());
					tyItem.init();
					toys.addElement(tyItem);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes nine fields per toy, with label before description, to match loadToys.
	 */
	public final void setToys(Vector vals) {
		if (toys != null) {
			toys.removeAllElements();
			toys = null;
		}
		toys = vals;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(baos);

		try {
			int nsize = vals.size();
			ToyEntry item;

			o.writeShort(nsize);
			for (int i = 0; i < nsize; i++) {
				item = (ToyEntry) vals.elementAt(i);
				o.writeByte(item.type);
				o.writeByte(item.id);
				o.writeUTF(item.name);
				o.writeInt(item.values[0]);
				o.writeInt(item.values[1]);
				o.writeShort(item.level);
				o.writeBoolean(item.enabled);
				o.writeUTF(item.label);
				o.writeUTF(item.description);
			}// end for
			VectorUtils.save("sg_ListToyInfo125",
					baos.toByteArray()
					);
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		clock--;
		notifyIfSynced();
	}

	/**
	 * Reads fields of mixed widths: valueA, valueC and valueH as bytes, and baseValue, level and
	 * valueB as shorts. setSpecials must use the same widths, or every later field shifts.
	 */
	private void loadSpecials() {
		if (specials == null) {
			byte[] data;
			if ((data = VectorUtils
					.load("sg_ListAnimalInfo125")) == null) {
				return;
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bais);

			try {

				specials = new Vector();

				int size = in.readShort();

				for (int i = 0; i < size; i++) {
					SpecialEntry special = new SpecialEntry();
					special.type = in.readByte();
					special.id = in.readByte();
					special.name = in.readUTF();
					special.values[0] = in.readInt();
					special.values[1] = in.readInt();
					special.baseValue = in.readShort();
					special.level = in.readShort();
					special.valueA = in.readByte();
					special.valueB = in.readShort();
					special.valueC = in.readByte();
					special.enabled = in.readBoolean();
					special.valueH = in.readByte();
					special.setDescription(in.readUTF());
					special.init();
					specials.addElement(special);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void setSpecials(Vector vals) {
		if (specials != null) {
			specials.removeAllElements();
			specials = null;
		}

		specials = vals;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(baos);
		try {
			int nsize = vals.size();
			SpecialEntry specialItem;

			o.writeShort(nsize);
			for (int i = 0; i < nsize; i++) {
				specialItem = (SpecialEntry) vals.elementAt(i);
				o.writeByte(specialItem.type);
				o.writeByte(specialItem.id);
				o.writeUTF(specialItem.name);
				o.writeInt(specialItem.values[0]);
				o.writeInt(specialItem.values[1]);
				o.writeShort(specialItem.baseValue);
				o.writeShort(specialItem.level);
				// writeByte keeps only the low eight bits, so a valueA of 300 would be read back
				// as 44.
				o.writeByte(specialItem.valueA);
				o.writeShort(specialItem.valueB);
				o.writeByte(specialItem.valueC);
				o.writeBoolean(specialItem.enabled);
				o.writeByte(specialItem.valueH);
				o.writeUTF(specialItem.description);
			}

			VectorUtils.save("sg_ListAnimalInfo125", baos.toByteArray());
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		clock--;
		notifyIfSynced();
	}

	private void loadFertilizers() {
		if (fertilizers == null) {
			byte[] data;

			if ((data = VectorUtils
					.load("sg_ListPotInfo125")) == null) {
				return;
			}

			ByteArrayInputStream bais = new ByteArrayInputStream(data);

			DataInputStream in = new DataInputStream(bais);
			try {
				fertilizers = new Vector();

				int size = in.readShort();
				for (int i = 0; i < size; i++) {
					FertilizerEntry fertilizer = new FertilizerEntry();
					fertilizer.type = in.readByte();
					fertilizer.id = in.readShort();
					fertilizer.name = in.readUTF();
					fertilizer.values[0] = in.readInt();
					fertilizer.values[1] = in.readInt();
					fertilizer.kind = in.readByte();
					fertilizer.valueA = in.readShort();
					fertilizer.valueB = in.readShort();
					// valueG is the only int among the extra fields and sits between valueB and
					// valueC.
					fertilizer.valueG = in.readInt();
					fertilizer.valueC = in.readShort();
					fertilizer.level = in.readShort();
					fertilizer.valueD = in.readShort();
					fertilizer.valueE = in.readShort();
					fertilizer.valueF = in.readShort();
					fertilizer.enabled = in.readBoolean();
					fertilizer.setDescription(in.readUTF());
					fertilizer.init();
					fertilizers.addElement(fertilizer);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Ids are written as shorts, so an id of 33000 would be read back by loadFertilizers as -32536
	 * and getFertilizer would no longer find it by its old value.
	 */
	public final void setFertilizers(Vector vals) {
		if (fertilizers != null) {
			fertilizers.removeAllElements();
			fertilizers = null;
		}

		fertilizers = vals;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(baos);

		try {

			int nsize = vals.size();
			FertilizerEntry item;
			o.writeShort(vals.size());
			for (int i = 0; i < nsize; i++) {
				item = (FertilizerEntry) vals.elementAt(i);
				o.writeByte(item.type);
				o.writeShort(item.id);
				o.writeUTF(item.name);
				o.writeInt(item.values[0]);
				o.writeInt(item.values[1]);
				o.writeByte(item.kind);
				o.writeShort(item.valueA);
				o.writeShort(item.valueB);
				o.writeInt(item.valueG);
				o.writeShort(item.valueC);
				o.writeShort(item.level);
				o.writeShort(item.valueD);
				o.writeShort(item.valueE);
				o.writeShort(item.valueF);
				o.writeBoolean(item.enabled);
				o.writeUTF(item.description);
			}// end for

			VectorUtils.save("sg_ListPotInfo125",
					baos.toByteArray()
					);
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		clock--;
		notifyIfSynced();
	}

	/**
	 * Shop items end with two strings, description and extra, each applied through its setter
	 * before init.
	 */
	private void loadShopItems() {

		if (shopItems == null) {
			byte[] data;
			if ((data = VectorUtils
					.load("sg_ListFlowerInfo125")) == null) {
				return;
			}

			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bais);

			try {
				shopItems = new Vector();
				int size = in.readShort();
				for (int i = 0; i < size; i++) {
					ShopEntry item = new ShopEntry();
					item.type = in.readByte();
					item.id = in.readShort();
					item.name = in.readUTF();
					item.baseValue = in.readShort();
					item.values[0] = in.readInt();
					item.values[1] = in.readInt();
					item.valueA = in.readShort();
					item.valueB = in.readShort();
					item.valueC = in.readInt();
					item.level = in.readShort();
					item.valueD = in.readShort();
					item.valueE = in.readShort();
					item.enabled = in.readBoolean();
					item.setDescription(in.readUTF());
					item.setExtra(in.readUTF());
					item.init();
					shopItems.addElement(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * baseValue is written right after name, earlier than in the specials format, to match
	 * loadShopItems.
	 */
	public final void setShopItems(Vector vals) {
		if (shopItems != null) {
			shopItems.removeAllElements();
			shopItems = null;
		}
		shopItems = vals;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(baos);

		try {
			o.writeShort(vals.size());
			ShopEntry item;
			for (int i = 0; i < vals.size(); i++) {
				item = (ShopEntry) vals.elementAt(i);
				o.writeByte(item.type);
				o.writeShort(item.id);
				o.writeUTF(item.name);
				o.writeShort(item.baseValue);
				o.writeInt(item.values[0]);
				o.writeInt(item.values[1]);
				o.writeShort(item.valueA);
				o.writeShort(item.valueB);
				o.writeInt(item.valueC);
				o.writeShort(item.level);
				o.writeShort(item.valueD);
				o.writeShort(item.valueE);
				o.writeBoolean(item.enabled);
				o.writeUTF(item.description);
				o.writeUTF(item.extra);
			}// end for
			VectorUtils.save("sg_ListFlowerInfo125",
					baos.toByteArray()
					);
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		clock--;
		notifyIfSynced();
	}

	/**
	 * Flower records use the same short layout as seed packs without the kind byte.
	 */
	private void loadFlowers() {
		if (flowers == null) {
			byte[] data;
			if ((data = VectorUtils.load("sg_ListWormInfo125")) == null) {
				return;
			}

			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bais);

			try {
				flowers = new Vector();
				int size = in.readShort();
				for (int i = 0; i < size; i++) {
					FlowerEntry flower = new FlowerEntry();
					flower.type = in.readByte();
					flower.id = in.readByte();
					flower.name = in.readUTF();
					flower.values[0] = in.readInt();
					flower.values[1] = in.readInt();
					flower.level = in.readShort();
					flower.enabled = in.readBoolean();
					flower.setDescription(in.readUTF());
					flower.init();
					flowers.addElement(flower);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Eight fields per flower, in loadFlowers' order.
	 */
	public final void setFlowers(Vector vals) {
		if (flowers != null) {
			flowers.removeAllElements();
			flowers = null;
		}
		flowers = vals;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(baos);

		try {
			int nsize = vals.size();
			FlowerEntry flower;
			o.writeShort(nsize);
			for (int i = 0; i < nsize; i++) {
				flower = (FlowerEntry) vals.elementAt(i);
				o.writeByte(flower.type);
				o.writeByte(flower.id);
				o.writeUTF(flower.name);
				o.writeInt(flower.values[0]);
				o.writeInt(flower.values[1]);
				o.writeShort(flower.level);
				o.writeBoolean(flower.enabled);
				o.writeUTF(flower.description);
			}

			VectorUtils.save("sg_ListWormInfo125",
					baos.toByteArray()
					);
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		clock--;
		notifyIfSynced();
	}

	/**
	 * Plot records put enabled before baseValue, the reverse of the specials order.
	 */
	private void loadPlots() {
		if (plots == null) {
			byte[] data;
			if ((data = VectorUtils
					.load("sg_ListAvatarInfo125")) == null) {
				return;
			}

			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bais);

			try {
				plots = new Vector();
				int size = in.readShort();
				for (int i = 0; i < size; i++) {
					PlotEntry plot = new PlotEntry();
					plot.type = in.readByte();
					plot.id = in.readByte();
					plot.name = in.readUTF();
					plot.values[0] = in.readInt();
					plot.values[1] = in.readInt();
					plot.enabled = in.readBoolean();
					plot.baseValue = in.readShort();
					plot.setDescription(in.readUTF());
					plot.init();
					plots.addElement(plot);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes enabled before baseValue to match loadPlots.
	 */
	public final void setPlots(Vector vals) {
		if (plots != null) {
			plots.removeAllElements();
			plots = null;
		}
		plots = vals;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(baos);
		try {
			int nsize = vals.size();
			PlotEntry plot;
			o.writeShort(nsize);
			for (int i = 0; i < nsize; i++) {
				plot = (PlotEntry) vals.elementAt(i);
				o.writeByte(plot.type);
				o.writeByte(plot.id);
				o.writeUTF(plot.name);
				o.writeInt(plot.values[0]);
				o.writeInt(plot.values[1]);
				o.writeBoolean(plot.enabled);
				o.writeShort(plot.baseValue);
				o.writeUTF(plot.description);
			}// end for

			VectorUtils.save("sg_ListAvatarInfo125",
					baos.toByteArray()
					);
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		clock--;
		notifyIfSynced();
	}

	/**
	 * Removes the cached headers for types 0 to 8 and the eight list records, so the next
	 * applyItems finds no stored header and requests every list. Each header delete has its own
	 * try, so a missing record does not stop the loop, but a failure among the list deletes skips
	 * the ones after it. Cached images and the in-memory lists are left as they are.
	 */
	public static void clearCache() {
		try {
			for (int i = 0; i < 9; i++) {
				try {
					VectorUtils.delete("sg_ItemType125" + i);
				} catch (Exception exception) {
				}
			}
			VectorUtils.delete("sg_ListFertilizerInfo125");
			VectorUtils.delete("sg_ListSpecialItem125");
			VectorUtils.delete("sg_ListToyInfo125");
			VectorUtils.delete("sg_ListAnimalInfo125");
			VectorUtils.delete("sg_ListWormInfo125");
			VectorUtils.delete("sg_ListPotInfo125");
			VectorUtils.delete("sg_ListFlowerInfo125");
			VectorUtils.delete("sg_ListAvatarInfo125");

		} catch (Exception e) {
		}
	}

	/**
	 * Null until loadImages runs; each image sits at the slot given by its own index field.
	 */
	private BigImage[] images;

	/**
	 * Out-of-range indices give null, but images must already exist, so a call before loadImages
	 * throws NullPointerException. An in-range slot stays null until loadImages or saveImage fills
	 * it.
	 */
	public final Image getImage(int index) {
		if (index >= 0 && index < images.length) {
			return images[index].image;
		} else {
			return null;
		}
	}

	/**
	 * Puts a downloaded image in its slot and lets it build itself. It then stores index, version,
	 * data length and data so loadImage can rebuild it, and counts down clock so onImagesReady
	 * fires at zero. image.index must fall inside the array sized by loadImages.
	 */
	public final void saveImage(BigImage image) {
		images[image.index] = image;
		image.init();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bos);
		try {
			o.writeShort(image.index);
			o.writeShort(image.version);
			o.writeInt(image.data.length);
			o.write(image.data);

			byte[] buffer = bos.toByteArray();
			VectorUtils.save("sg_BigImg125" + image.index, buffer);
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		clock--;
		notifyImagesReady();
	}

	/**
	 * Sizes the array to the header count and resets the clock counter that item sync also uses,
	 * so starting it while item lists are outstanding would reset their count. Each header index
	 * is used directly as a slot, so three headers must carry indices 0, 1 and 2.
	 */
	public final void loadImages(Vector v) {
		images = new BigImage[v.size()];
		clock = 0;
		int length = images.length;
		for (int i = 0; i < length; i++) {
			BigImage header = (BigImage) v.elementAt(i);
			BigImage cached = loadImage(header.index);
			if (cached == null || cached.version != header.version) {
				GameController.getInstance().request(header.index);
				clock++;
			} else {// image already cached
				images[header.index] = cached;
				cached.init();
			}
		}
		// Empties the caller's header vector once every header has been handled.
		clearVector(v);
		notifyImagesReady();
	}

	/**
	 * The key is the prefix plus the index as decimal text, so index 12 reads "sg_BigImg12512".
	 * The stored length prefix sizes the data array before the bytes are read.
	 */
	private static BigImage loadImage(short index) {
		byte[] data;

		if ((data = VectorUtils.load("sg_BigImg125" + index)) == null) {
			return null;
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream in = new DataInputStream(bais);

		try {
			BigImage image = new BigImage();
			image.index = in.readShort();
			image.version = in.readShort();
			image.data = new byte[in.readInt()];
			in.read(image.data);
			return image;

		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Same rule as notifyIfSynced, but for images: the callback fires only when no requested image
	 * is outstanding.
	 */
	private static void notifyImagesReady() {
		if (clock == 0) {
			GameController.getInstance().onImagesReady();
		}
	}

	/**
	 * Uses the same type codes as loadStored. Type 6 and any other value give null.
	 */
	public final Hand getItem(int type, int id) {
		switch (type) {
		case 0:
			return getShopItem(id);
		case 1:
			return getFertilizer(id);
		case 2:
			return getSpecial(id);
		case 3:
			return getToy(id);
		case 4:
			return getFlower(id);
		case 8:
			return getBoost(id);
		case 5:
			return getSeedPack(id);
		case 7:
			return getPlot(id);
		default:
			return null;
		}
	}

	/**
	 * Same search as the other lookups, on the boost list that loadStored fills for type 8.
	 */
	public final BoostEntry getBoost(int id) {
		if (boosts != null) {
			int num = boosts.size();
			BoostEntry item;
			for (int i = 0; i < num; i++) {
				item = (BoostEntry) boosts.elementAt(i);
				if (item.id == id) {
					return item;
				}
			}
			return null;
		} else {
			return null;
		}
	}

}
