/*
 * Exercises the customer and order document panels against an FTP document server that one test
 * starts for itself, driving them through synthetic key events, clipboard contents, double-clicks
 * and a drop. Every record is loaded under one shared client tag. The logged-in user is switched
 * by writing ApplicationContext's private systemUser field. The long test points the store's FTP
 * port parameter at a free port before it starts the server. Its finally block restores user 2,
 * stops the server and writes the old port back, so later tests see the store as it was.
 * Message-box answers are queued with Gui.answer before the action that raises them, and the last
 * entry of Gui.messages is read as the text that was shown.
 */
package com.belrorex.main.custdocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.ftplet.FtpStatistics;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import stubs.server.DocumentStore;
import stubs.server.Store;

import com.belrorex.Gui;
import com.belrorex.StandIn;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.cust.CustDocumentClient;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.factory.FactoryAbstract;
import com.belrorex.data.factory.OmFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.ApplicationContext;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;

/**
 * A customer's document panel on the FTP document store: a pasted file is uploaded and listed,
 * opens, moves to another event and is deleted by its owner, not by another user once old; a new
 * account takes none before it is saved; documents on an order stay off it; a document opened
 * while the store is down is reported.
 */
public class DocumentPanelTest {

	/**
	 * One tag per test instance, and every record the tests load is tied to it.
	 */
	private final ClientTag tag = ClientPoolTagger.getInstance().createClientTag("document-panel-test");

	/**
	 * Keeps the panel's own order, so comparing the list's string checks both the names and their
	 * order.
	 */
	private static List<String> names(AbstractDocumentComposite _panel) {
		List<String> names = new ArrayList<String>();
		for (CustDocumentClient document : _panel.getDocuments()) {
			names.add(document.getName());
		}
		return names;
	}

	/**
	 * Fires only a KeyUp on the tree with just the character set, so the panel's key listener must
	 * act on KeyUp and read the event's character for these tests to work.
	 */
	private static void key(TreeViewer _viewer, char _character) {
		Event event = new Event();
		event.character = _character;
		_viewer.getTree().notifyListeners(SWT.KeyUp, event);
	}

	/**
	 * The user is written by reflection, not through a setter, and the employee with that id is
	 * loaded under the test's tag; whoever calls this must switch back to user 2 afterwards, as
	 * the long test's finally does.
	 */
	private void logAs(long _userId) throws Exception {
		Field user = ApplicationContext.class.getDeclaredField("systemUser");
		user.setAccessible(true);
		user.set(ApplicationContext.getInstance(), EmpFactory.getInstance().loadEmp(Long.valueOf(_userId), tag));
	}

	@Test
	public void aNewAccountAsksToBeSavedBeforeAPaste() throws Exception {
		StandIn.admin();
		Shell shell = Gui.shell();
		CustomerDocumentComposite panel = new CustomerDocumentComposite(shell);
		// The account is volatile and has never been saved, which is the case the panel refuses to
		// attach documents to.
		panel.setInput(FactoryAbstract.createVolatile(CustAccountClient.class, tag));
		File file = new File(Files.createTempDirectory("paste").toFile(), "draft.txt");
		Files.write(file.toPath(), "Draft".getBytes());
		// The clipboard gets one FileTransfer entry holding a single path, which is the form the
		// paste reads.
		new Clipboard(Display.getDefault()).setContents(new Object[] { new String[] { file.getPath() } }, new Transfer[] { FileTransfer.getInstance() });
		// The answer is queued before the key is sent, so the warning box is dismissed instead of
		// blocking the test.
		Gui.answer("OK");
		// This key character, with a file on the clipboard, is what triggers the paste.
		key((TreeViewer) Gui.field(panel, "viewer"), (char) 22);
		// Pumping the display lets the paste handling run and show its message before the
		// assertions.
		Gui.pump(1000);
		assertEquals("Save your Customer Account before attaching documents.", Gui.messages.get(Gui.messages.size() - 1));
		assertTrue(panel.getDocuments().isEmpty());
		shell.dispose();
	}

	@Test
	public void anAccountPanelTakesTheDocumentsOnNoOrderOnly() throws Exception {
		StandIn.admin();
		Shell shell = Gui.shell();
		CustomerDocumentComposite panel = new CustomerDocumentComposite(shell);
		CustAccountClient acme = CustFactory.getInstance().loadCustAccount(1L, tag);
		panel.setInput(acme);
		CustEventClient event = CustFactory.getInstance().createVolatileCustEventClient();
		event.setCustAccount(acme);
		// The event belongs to the panel's account, so the document is a candidate while the event
		// has no order and stops being one as soon as the event carries an order.
		CustDocumentClient document = CustFactory.getInstance().createVolatileCustDocumentClient("CustAccount/2019/1/offer.pdf");
		document.setCustEvent(event);
		assertTrue(panel.isValidCandidate(document));
		event.setOmOrder(OmFactory.getInstance().loadOmOrder(1L, tag));
		assertFalse(panel.isValidCandidate(document));
		shell.dispose();
	}

	@Test
	public void aPastedFileIsStoredListedOpenedMovedAndDeleted() throws Exception {
		StandIn.admin();
		Store store = StandIn.server().getStore();
		// The old value is kept in fixedPort so the finally block can write it back.
		MetierRecord port = store.find("LuParameter", "all.filesystem.ftp.port");
		Object fixedPort = port.get("value");
		// Port 0 makes the OS hand out a free port; the probe socket is closed so the FTP server
		// can bind it.
		ServerSocket free = new ServerSocket(0);
		port.set("value", String.valueOf(free.getLocalPort()));
		free.close();
		store.save(port);
		File home = Files.createTempDirectory("documents").toFile();
		// home is the directory the test later checks for the uploaded file.
		FtpServer ftp = DocumentStore.start(store, new File("stubs/server/documents"), home);
		try {
			Shell shell = Gui.shell();
			OrderDocumentComposite orderPanel = new OrderDocumentComposite(shell);
			orderPanel.setInput(OmFactory.getInstance().loadOmOrder(2L, tag));
			// The order panel lists only the order's document, while the account panel lists the
			// account's other documents.
			assertEquals("[purchase-order.pdf]", names(orderPanel).toString());
			CustomerDocumentComposite panel = new CustomerDocumentComposite(shell);
			panel.setInput(CustFactory.getInstance().loadCustAccount(1L, tag));
			assertEquals("[floor-plan.png, kbis.pdf]", names(panel).toString());
			TreeViewer viewer = Gui.field(panel, "viewer");

			File file = new File(Files.createTempDirectory("paste").toFile(), "minutes.txt");
			Files.write(file.toPath(), "Minutes".getBytes());
			new Clipboard(Display.getDefault()).setContents(new Object[] { new String[] { file.getPath() } }, new Transfer[] { FileTransfer.getInstance() });
			Gui.answer("OK");
			key(viewer, (char) 22);
			Gui.pump(3000);
			// The pasted file is appended after the two existing documents.
			assertEquals("[floor-plan.png, kbis.pdf, minutes.txt]", names(panel).toString());
			// The upload lands under CustAccount/2019/1/ in the FTP home, the same path form used
			// for document names.
			assertTrue(new File(home, "CustAccount/2019/1/minutes.txt").exists());
			CustDocumentClient minutes = panel.getDocuments().get(2);
			// The paste put the document on an event; its id is kept so the test can check that
			// this event is removed after the move.
			Long pasteEvent = minutes.getCustEvent().getEventId();

			viewer.setSelection(new StructuredSelection(minutes));
			// A double-click downloads the document into java.io.tmpdir as documentId plus
			// extension, and the test reads the file back.
			panel.doubleClick(new DoubleClickEvent(viewer, viewer.getSelection()));
			assertEquals("Minutes", new String(Files.readAllBytes(new File(System.getProperty("java.io.tmpdir"), minutes.getDocumentId() + ".txt").toPath())));
			FtpStatistics statistics = ((DefaultFtpServer) ftp).getServerContext().getFtpStatistics();
			// Polls every 50 ms for up to 3 s until the server reports no open connection, since
			// the client may close its connection only after the file is written.
			for (long end = System.currentTimeMillis() + 3000; statistics.getCurrentConnectionNumber() > 0 && System.currentTimeMillis() < end;) {
				Thread.sleep(50);
			}
			assertEquals("the download leaves no connection open", 0, statistics.getCurrentConnectionNumber());

			// The drop reads the dragged selection from the DndCustDocument singleton, so the
			// selection is set before performDrop and cleared after it so that it does not reach a
			// later drop.
			DndCustDocument.getInstance().setDraging((IStructuredSelection) viewer.getSelection());
			assertTrue(new DropCustDocument(viewer, panel).performDrop("doc"));
			DndCustDocument.getInstance().setDraging(null);
			assertFalse(pasteEvent.equals(CustFactory.getInstance().loadCustDocument(minutes.getDocumentId(), tag).getCustEvent().getEventId()));
			// Looking the old event up must fail, because an event left without documents is
			// deleted.
			try {
				store.find("CustEvent", String.valueOf(pasteEvent));
				throw new AssertionError("the emptied event stays");
			} catch (RecordNotFoundException_Exception e) {
				// the event left without documents is deleted
			}

			// As user 3 the delete key on kbis.pdf is ignored: no answer is queued and the record
			// keeps its name.
			logAs(3);
			viewer.setSelection(new StructuredSelection(panel.getDocuments().get(1)));
			key(viewer, (char) 127);
			assertEquals("kbis.pdf", store.find("CustDocument", "1").get("name"));
			// Back as user 2, the owner of minutes.txt, the delete goes through after the queued
			// confirmation.
			logAs(2);
			viewer.setSelection(new StructuredSelection(minutes));
			Gui.answer("OK");
			key(viewer, (char) 127);
			Gui.pump(2000);
			assertEquals("[floor-plan.png, kbis.pdf]", names(panel).toString());

			// With the server stopped, opening a document shows the connection message.
			ftp.stop();
			viewer.setSelection(new StructuredSelection(panel.getDocuments().get(1)));
			Gui.answer("OK");
			panel.doubleClick(new DoubleClickEvent(viewer, viewer.getSelection()));
			assertEquals("Cannot connect to Biorim FileSystem", Gui.messages.get(Gui.messages.size() - 1));
		} finally {
			// Runs even when an assertion fails, so the user, the server and the port parameter
			// are always put back.
			logAs(2);
			ftp.stop();
			port.set("value", fixedPort);
			store.save(port);
		}
	}
}
