/*
 * Drives the contract screen through its own grids and buttons, then checks the outcome in the
 * database and in the grid models. Each test tags its rows with a name built from System.nanoTime,
 * so repeated runs never meet each other's rows. The class logs in as admin and starts the dialog
 * answerer once, so confirmation boxes raised by Delete are answered with their first option and
 * their texts are recorded. Grid 1 holds contracts, grid 2 contract types and grid 3 the selected
 * contract's attachments; a new row is always typed into row 0 after Insert, then saved with Save.
 */
package com.calnolix.component;

import static com.calnolix.TestDb.scalar;
import static com.calnolix.TestDb.update;
import static com.calnolix.TestDialogs.all;
import static com.calnolix.TestDialogs.find;
import static com.calnolix.TestDialogs.onEdt;
import static com.calnolix.TestDialogs.typeRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnolix.TestDialogs;
import com.calnolix.TestLogin;
import com.calnolix.bean.AttachmentBean;
import com.calnolix.bean.ContractTypeVO;
import com.calnolix.controller.ContractTypeItemsLocator;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.Contract;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.message.receive.java.VOListResponse;

/** 合同记录管理 (ContractPanel): contracts with their types, and their attachments. */
public class ContractTest {

	/**
	 * Shared by every panel the tests build and by the type locator, so all of them read through
	 * the same factory.
	 */
	private static EntityManagerFactory emf;

	@BeforeClass
	public static void login() throws Exception {
		TestLogin.loginAsAdmin();
		TestDialogs.autoAnswer();
		emf = EntityManagerHelper.getEntityManagerFactory();
	}

	/** Clicks the grid's button of that type (the buttons sit beside the grid). */
	private static void click(GridControl grid, Class<? extends AbstractButton> type) throws Exception {
		// The buttons are siblings of the grid, so the search starts at the grid's parent and
		// takes the first button of that class it finds.
		TestDialogs.click(find(grid.getParent(), type, null));
	}

	/** Selects the grid's row holding the value object whose attribute has the value; returns the row. */
	private static int select(final GridControl grid, final String attribute, final Object value) throws Exception {
		// Runs on the event thread because it reads the table model and changes the selection.
		return onEdt(new Callable<Integer>() {
			public Integer call() throws Exception {
				List rows = grid.getVOListTableModel().getRows();
				for (int row = 0; row < rows.size(); row++) {
					Object vo = rows.get(row);
					// The attribute name becomes a getter by upper-casing its first letter, e.g.
					// "typeName" gives getTypeName; the first row whose getter value equals the
					// given value is selected.
					String getter = "get" + Character.toUpperCase(attribute.charAt(0)) + attribute.substring(1);
					if (value.equals(vo.getClass().getMethod(getter).invoke(vo))) {
						grid.setSelectedRow(row);
						return row;
					}
				}
				// Thrown inside the event-thread task and surfaced to the test by onEdt's future,
				// failing the test with the missing value.
				throw new AssertionError(attribute + " " + value + " is not listed");
			}
		});
	}

	private static ContractPanel showPanel() throws Exception {
		return onEdt(new Callable<ContractPanel>() {
			public ContractPanel call() {
				// A fresh, visible 900x700 frame per call: the grids build their rows only once
				// they are shown.
				JFrame frame = new JFrame();
				ContractPanel panel = new ContractPanel(emf);
				frame.add(panel);
				frame.setSize(900, 700);
				frame.setVisible(true);
				return panel;
			}
		});
	}

	/** Adds a contract type through the types grid and returns it as the type combo offers it. */
	private static ContractTypeVO addType(ContractPanel panel, String name) throws Exception {
		GridControl types = panel.getGridControl2();
		click(types, InsertButton.class);
		// Column 1 of the new row takes the type name.
		typeRow(types, 0, 1, name);
		click(types, SaveButton.class);
		// The type must reach the database before the locator is asked; the id is then compared
		// with what the combo's locator offers.
		Long typeId = (Long) scalar("select TYPE_ID from contract_type where TYPE_NAME=?", name);
		assertNotNull(typeId);
		for (Object item : ((VOListResponse) new ContractTypeItemsLocator(emf).loadData(ContractTypeVO.class))
				.getRows()) {
			if (name.equals(((ContractTypeVO) item).getTypeName())) {
				// The table column is a Long and the value object's id is compared as an int, so
				// both sides go through intValue.
				assertEquals(typeId.intValue(), ((ContractTypeVO) item).getContractType().intValue());
				return (ContractTypeVO) item;
			}
		}
		throw new AssertionError("the type combo does not offer " + name);
	}

	/** Inserts a contract through the contract grid and returns it as listed. */
	private static Contract addContract(ContractPanel panel, String title, ContractTypeVO contractType, long money)
			throws Exception {
		GridControl contracts = panel.getGridControl1();
		click(contracts, InsertButton.class);
		// Pairs of column index and value: 0 title, 1 customer name, 2 the type value object
		// itself, 4 the money as a string, as the cell editors would hand them over.
		typeRow(contracts, 0, 0, title, 1, "客户 " + title, 2, contractType, 4, String.valueOf(money));
		click(contracts, SaveButton.class);
		// Looked up by title instead of by row index, since the saved row need not stay at row 0
		// after the grid reloads.
		int row = select(contracts, "title", title);
		return (Contract) contracts.getVOListTableModel().getObjectForRow(row);
	}

	@Test(timeout = 120000)
	public void contractWithItsTypeSavedListedAndTotalled() throws Exception {
		// System.nanoTime makes the tag unique per run, so the types and contracts named with it
		// are never taken for older rows.
		String tag = "h13-" + System.nanoTime();
		// Drops texts left by earlier tests so the count at the end covers only this test's boxes.
		TestDialogs.takeMessages();
		ContractPanel panel = showPanel();
		ContractTypeVO contractType = addType(panel, "类型 " + tag);
		// the type combo loads its items once: the new type is offered when the screen is opened again
		SwingUtilities.getWindowAncestor(panel).dispose();
		// A second panel is built so its type combo loads after the new type exists.
		panel = showPanel();

		Contract contract = addContract(panel, "合同 " + tag, contractType, 1500);
		GridControl contracts = panel.getGridControl1();
		assertEquals(contractType.getContractType(), contract.getContractType());
		// The test expects a new contract to be saved with status 1.
		assertEquals(Integer.valueOf(1), contract.getContractStatus());
		// the type column shows the type's name
		assertEquals("类型 " + tag, contracts.getVOListTableModel().getColumns().get(2)
				.format(contract.getContractType()));
		// the bottom row totals the money of the listed contracts
		long total = 0;
		for (Object row : contracts.getVOListTableModel().getRows()) {
			total += ((Contract) row).getMoneySum() == null ? 0 : ((Contract) row).getMoneySum();
		}
		List<JTable> tables = all(contracts, JTable.class);
		// The grid holds two tables: index 0 lists the rows, index 1 is the totals row, whose
		// column 4 must equal the sum of every listed contract's money, a null sum counting as 0.
		assertEquals("合计：", tables.get(1).getModel().getValueAt(0, 0));
		assertEquals(Long.valueOf(total), tables.get(1).getModel().getValueAt(0, 4));

		// edit the money, then delete (answered yes)
		final int row = select(contracts, "title", "合同 " + tag);
		// a double click on the contract's row shows no error
		onEdt(new Callable<Void>() {
			public Void call() {
				JTable table = all(contracts, JTable.class).get(0);
				Rectangle cell = table.getCellRect(row, 0, true);
				// A synthetic MOUSE_CLICKED with click count 2, two pixels inside the first cell
				// of the selected row, so the grid's double-click handling runs without a real
				// mouse.
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 2,
						false, MouseEvent.BUTTON1));
				return null;
			}
		});
		click(contracts, EditButton.class);
		typeRow(contracts, row, 4, "2500");
		click(contracts, SaveButton.class);
		// Column 4 was typed as "2500", and the database must hold it as the number 2500.
		assertEquals(Long.valueOf(2500), scalar("select MONEY_SUM from contract where CONTRACT_ID=?",
				contract.getContractId()));
		select(contracts, "title", "合同 " + tag);
		click(contracts, DeleteButton.class);
		assertNull(scalar("select CONTRACT_ID from contract where CONTRACT_ID=?", contract.getContractId()));

		select(panel.getGridControl2(), "typeName", "类型 " + tag);
		click(panel.getGridControl2(), DeleteButton.class);
		assertNull(scalar("select TYPE_ID from contract_type where TYPE_NAME=?", "类型 " + tag));
		// Exactly two boxes are expected: one for each Delete, both answered yes by the answering
		// thread.
		assertEquals(2, TestDialogs.takeMessages().size());
		SwingUtilities.getWindowAncestor(panel).dispose();
	}

	@Test(timeout = 120000)
	public void attachmentAddedFromDiskListedAndRemoved() throws Exception {
		String tag = "h13-" + System.nanoTime();
		TestDialogs.takeMessages();
		// A small text file with the tag as content, so the copied bytes can be compared.
		File source = File.createTempFile("contract", ".txt");
		Files.write(source.toPath(), ("附件 " + tag).getBytes(StandardCharsets.UTF_8));
		File store = Files.createTempDirectory("attachments").toFile();
		ContractPanel panel = showPanel();
		Contract contract = addContract(panel, "合同 " + tag, addType(panel, "类型 " + tag), 100);
		try {
			// the selected contract's attachments; a new row is a file chosen from disk
			select(panel.getGridControl1(), "title", "合同 " + tag);
			GridControl attachments = panel.getGridControl3();
			// Selecting a contract passes its id to the attachment grid as the contractId
			// parameter.
			assertEquals(contract.getContractId(), attachments.getOtherGridParams().get("contractId"));
			click(attachments, InsertButton.class);
			// Column 0 takes the folder the file is copied into, column 1 the title and column 2
			// the chosen file; the test then expects a copy under that folder with the same file
			// name.
			typeRow(attachments, 0, 0, store.getPath(), 1, "附件 " + tag, 2, source);
			click(attachments, SaveButton.class);

			assertEquals(Long.valueOf(1), scalar("select count(*) from attachment where CONTRACT_ID=? and FILE_NAME=?",
					contract.getContractId(), source.getName()));
			File stored = new File(store, source.getName());
			assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(stored.toPath()));
			int row = select(attachments, "fileName", source.getName());
			AttachmentBean listed = (AttachmentBean) attachments.getVOListTableModel().getObjectForRow(row);
			assertEquals("附件 " + tag, listed.getTitle());
			// The listed bean also carries the file's bytes, which must match the source byte for
			// byte.
			assertArrayEquals(Files.readAllBytes(source.toPath()), listed.getFile());

			click(attachments, DeleteButton.class);
			assertEquals(Long.valueOf(0), scalar("select count(*) from attachment where CONTRACT_ID=?",
					contract.getContractId()));
			assertEquals(0, attachments.getVOListTableModel().getRowCount());
			assertEquals(1, TestDialogs.takeMessages().size());
			stored.delete();
		} finally {
			// Runs whether the assertions passed or not, removing attachments, then the contract,
			// then its type by name, before deleting the temporary files and closing the window.
			update("delete from attachment where CONTRACT_ID=?", contract.getContractId());
			update("delete from contract where CONTRACT_ID=?", contract.getContractId());
			update("delete from contract_type where TYPE_NAME=?", "类型 " + tag);
			source.delete();
			store.delete();
			SwingUtilities.getWindowAncestor(panel).dispose();
		}
	}
}
