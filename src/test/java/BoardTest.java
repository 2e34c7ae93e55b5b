import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class BoardTest
{
	// As the game starts a board (ModeQuiz): every prize present again.
	@Before
	public void newBoard()
	{
		Board.board_setLayout((byte) 2);
		Board.board_init(Board.BOARD_NORMAL_PRIZES);
	}

	@Test
	public void prizesLeftCountsOnlyPresentPrizes()
	{
		// Removed as ModeQuiz does when a box is opened.
		Board.board_isPrizePresent[0] = false;
		Board.board_isPrizePresent[21] = false;
		assertEquals(20, Board.board_prizesLeft());
	}

	@Test
	public void isPrizePresentFalseOnlyForRemovedPrize()
	{
		Board.board_isPrizePresent[5] = false;
		assertFalse(Board.board_isPrizePresent(5));
		assertTrue(Board.board_isPrizePresent(6));
	}
}
