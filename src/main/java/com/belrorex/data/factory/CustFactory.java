package com.belrorex.data.factory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cat.CatBasicTreeClient;
import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.data.cat.CatSupplierClient;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.cust.CustAccountContactClient;
import com.belrorex.data.cust.CustContactClient;
import com.belrorex.data.cust.CustDocumentClient;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.cust.CustGroupClient;
import com.belrorex.data.cust.CustParcImmoClient;
import com.belrorex.data.cust.CustPhoneBookClient;
import com.belrorex.data.cust.CustProjectClient;
import com.belrorex.data.cust.CustProjectLobClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.Separator;
import com.belrorex.interfaces.IClient;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.service.metier.MetierRef;
import com.belrorex.utils.Convertion;

/**
 * The customer records: accounts, groups, contacts, phone books, events, documents, projects;
 * and the manufacturer and supplier lists the customer screens offer.
 */
public class CustFactory extends FactoryAbstract {

	private static final Logger logger = Logger.getLogger(CustFactory.class);

	private static CustFactory instance = null;

	/** Holds the new records created here until they are saved (or cancelled). */
	private final ClientTag volatileTag = ClientPoolTagger.getInstance().createClientTag(CustFactory.class.getName() + ".volatile");

	private CustFactory() {
	}

	public static synchronized CustFactory getInstance() {
		if (instance == null) {
			instance = new CustFactory();
		}
		return instance;
	}

	/* ------------------------------------------------------------------ single records */

	public CustAccountClient loadCustAccount(long _accountId, ClientTag _tag) {
		return load(CustAccountClient.class, String.valueOf(_accountId), _tag);
	}

	public CustAccountContactClient loadCustAccountContact(long _accountId, long _contactId, ClientTag _tag) {
		return load(CustAccountContactClient.class, _accountId + Separator.BETWEEN_VALUES.getSepName() + _contactId, _tag);
	}

	public CustContactClient loadCustContact(long _contactId, ClientTag _tag) {
		return load(CustContactClient.class, String.valueOf(_contactId), _tag);
	}

	public CustDocumentClient loadCustDocument(long _documentId, ClientTag _tag) {
		return load(CustDocumentClient.class, String.valueOf(_documentId), _tag);
	}

	public CustEventClient loadCustEvent(long _eventId, ClientTag _tag) {
		return load(CustEventClient.class, String.valueOf(_eventId), _tag);
	}

	public CustGroupClient loadCustGroup(long _groupId, ClientTag _tag) {
		return load(CustGroupClient.class, String.valueOf(_groupId), _tag);
	}

	public CustParcImmoClient loadCustParcImmo(long _parcImmoId, ClientTag _tag) {
		return load(CustParcImmoClient.class, String.valueOf(_parcImmoId), _tag);
	}

	public CustPhoneBookClient loadCustPhoneBook(long _phoneBookId, ClientTag _tag) {
		return load(CustPhoneBookClient.class, String.valueOf(_phoneBookId), _tag);
	}

	public CustProjectClient loadCustProject(long _projectId, ClientTag _tag) {
		return load(CustProjectClient.class, String.valueOf(_projectId), _tag);
	}

	/* ------------------------------------------------------------------ lists */

	/** The accounts whose current category is the leasers' one, by name. */
	public List<CustAccountClient> loadLeasers(ClientTag _tag) {
		IClient leaser = LuFactory.getInstance().getAccountCategoryLeaser();
		return query(CustAccountClient.class, wheres(where("EQ", "currentCategory", leaser.getKey())), sorts("asc", "name"), 0, 0, _tag);
	}

	/** The groups of the accounts registered under a SIRET number, each once. */
	public List<Long> loadCustGroupIdBySiret(String _siret, ClientTag _tag) {
		List<Long> groupIds = new ArrayList<Long>();
		for (CustAccountClient account : query(CustAccountClient.class, wheres(where("EQ", "siret", _siret)), new ArrayList<String>(), 0, 0, _tag)) {
			CustGroupClient group = account.getCustGroup();
			if (group != null && !groupIds.contains(group.getGroupId())) {
				groupIds.add(group.getGroupId());
			}
		}
		return groupIds;
	}

	/** The accounts of those groups registered under a SIRET number, by name. */
	public List<CustAccountClient> loadCustAccountByGroupIds(List<Long> _groupIds, String _siret, ClientTag _tag) {
		StringBuilder ids = new StringBuilder();
		for (Long groupId : _groupIds) {
			if (ids.length() > 0) {
				ids.append(Separator.BETWEEN_VALUES.getSepName());
			}
			ids.append(groupId);
		}
		return query(CustAccountClient.class, wheres(where("IN", "custGroup", ids.toString()), where("EQ", "siret", _siret)), sorts("asc", "name"), 0, 0, _tag);
	}

	/** The documents of the events of an account that are on no order, the latest first. */
	public List<CustDocumentClient> loadAccountDocuments(Long _accountId, ClientTag _tag) {
		return query(CustDocumentClient.class, wheres(where("EQ", "custEvent.custAccount", String.valueOf(_accountId)), where("EQ", "custEvent.omOrder", "")),
				sorts("desc", "dateReceived"), 0, 0, _tag);
	}

	/** The documents of the events of an order, the latest first. */
	public List<CustDocumentClient> loadOrderDocuments(Long _orderId, ClientTag _tag) {
		return query(CustDocumentClient.class, wheres(where("EQ", "custEvent.omOrder", String.valueOf(_orderId))), sorts("desc", "dateReceived"), 0, 0, _tag);
	}

	/**
	 * The comment events (type of parameter all.bdd.LuEventType.comment) of a record, e.g.
	 * ("project", 12) for the comments of project 12 (event field custProject).
	 */
	public List<CustEventClient> loadComments(String _recordType, long _recordId, ClientTag _tag) {
		Long commentType = ParameterFactory.getInstance().getLongParam("all.bdd.LuEventType.comment");
		return query(CustEventClient.class, wheres(where("EQ", "cust" + Convertion.UpperCaseFirstChar(_recordType), String.valueOf(_recordId)),
				where("EQ", "luEventType", String.valueOf(commentType))), sorts("desc", "eventDate"), 0, 0, _tag);
	}

	/** Every manufacturer, by name. */
	public List<CatManufacturerClient> loadManufacturers(ClientTag _tag) {
		return query(CatManufacturerClient.class, new ArrayList<String>(), sorts("asc", "name"), 0, 0, _tag);
	}

	/** Every supplier, by name. */
	public List<CatSupplierClient> loadAllSuppliers(ClientTag _tag) {
		return query(CatSupplierClient.class, new ArrayList<String>(), sorts("asc", "name"), 0, 0, _tag);
	}

	/* ------------------------------------------------------------------ generic search (SqlFactoryResolver) */

	/** The count of accounts matching the where strings; _fields and _sorts do not change it. */
	public Integer countDaoQueryCustAccount(String _daoClass, List _fields, List _wheres, List _sorts) {
		return count(CustAccountClient.class, _wheres);
	}

	/** A page of the accounts matching the where strings, sorted; relations are fetched on demand. */
	public List loadDaoQueryCustAccount(String _daoClass, List _fields, List _wheres, List _sorts, int _first, int _count, ClientTag _tag) {
		return query(CustAccountClient.class, _wheres, _sorts, _first, _count, _tag);
	}

	/** Whether the account of that key matches the where strings (a saved account joins open results). */
	public Boolean isRecordDaoQueryableCustAccount(String _key, String _daoClass, List _fields, List _wheres) {
		return isRecord(CustAccountClient.class, _key, _wheres);
	}

	/* ------------------------------------------------------------------ new records */

	/** A new event, not saved yet, of the default type (none chosen yet). */
	public CustEventClient createVolatileCustEventClient() {
		CustEventClient event = createVolatile(CustEventClient.class, volatileTag);
		event.setLuEventType(LuFactory.getInstance().getDefaultEventType());
		return event;
	}

	/** A new document for a file just put in the document store at _docFilePath, received now. */
	public CustDocumentClient createVolatileCustDocumentClient(String _docFilePath) {
		CustDocumentClient document = createVolatile(CustDocumentClient.class, volatileTag);
		MetierRecord record = (MetierRecord) document.getObject();
		record.set("docFilePath", _docFilePath);
		record.set("name", _docFilePath.substring(_docFilePath.lastIndexOf('/') + 1));
		record.set("dateReceived", new Date());
		return document;
	}

	/** A new line of business of a project, not saved yet. */
	public CustProjectLobClient createVolatileCustProjectLobClient(CatBasicTreeClient _catBasicTree, CustProjectClient _custProject) {
		CustProjectLobClient projectLob = createVolatile(CustProjectLobClient.class, volatileTag);
		MetierRecord record = (MetierRecord) projectLob.getObject();
		record.set("catBasicTree", ref(_catBasicTree));
		record.set("custProject", ref(_custProject));
		return projectLob;
	}

	/* ------------------------------------------------------------------ saves and deletes */

	/**
	 * Saves an event for the user _userId (its creator when new). _saveMode is not used: the server
	 * tells every client of a save. Returns the saved event, or null when the save failed.
	 */
	public CustEventClient saveCustEvent(CustEventClient _event, Long _userId, int _saveMode, ClientTag _tag) {
		return saveStamped(_event, _userId, _tag);
	}

	/**
	 * Saves a document for the user _userId; _saveMode is not used. Returns the saved document,
	 * or null when the save failed.
	 */
	public CustDocumentClient saveCustDocument(CustDocumentClient _document, Long _userId, int _saveMode, ClientTag _tag) {
		return saveStamped(_document, _userId, _tag);
	}

	public void deleteCustDocument(Long _documentId) {
		server().call("delete", ClientAbstract.daoOf(CustDocumentClient.class), String.valueOf(_documentId));
	}

	/** Deletes an event that no document refers to any more; an event with documents stays. */
	public void deleteEmptyCustEvent(Long _eventId) {
		if (count(CustDocumentClient.class, wheres(where("EQ", "custEvent", String.valueOf(_eventId)))).intValue() == 0) {
			server().call("delete", ClientAbstract.daoOf(CustEventClient.class), String.valueOf(_eventId));
		}
	}

	/* ------------------------------------------------------------------ helpers */

	/**
	 * Saves a record stamped with its creator (when new) and modifier; a new record leaves the
	 * volatile tag. Null when the save failed.
	 */
	private <T extends ClientAbstract> T saveStamped(T _client, Long _userId, ClientTag _tag) {
		MetierRecord record = (MetierRecord) _client.getObject();
		MetierRef user = _userId == null ? null : new MetierRef(ClientAbstract.daoOf(EmpUserClient.class), String.valueOf(_userId));
		Date now = new Date();
		if (!record.isPersisted()) {
			record.set("createdDate", now);
			record.set("createdByEmp", user);
		}
		record.set("modifiedDate", now);
		record.set("modifiedByEmp", user);
		try {
			T saved = save(_client, _tag);
			ClientPoolTagger.getInstance().clearClient(saved, volatileTag);
			return saved;
		} catch (RuntimeException e) {
			logger.error("Cannot save " + record, e);
			return null;
		}
	}

	/** A reference to a saved record, null for a record not saved yet. */
	private static MetierRef ref(ClientAbstract _client) {
		if (_client == null || _client.isVolatile()) {
			return null;
		}
		return new MetierRef(ClientAbstract.daoOf(_client.getClass()), _client.getKey());
	}
}
